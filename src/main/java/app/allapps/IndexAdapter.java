package app.allapps;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter rail beside the all-apps list: one row per section letter; tapping a letter hands its
 * TextView to the listener, which scrolls the list there.
 */
public class IndexAdapter extends RecyclerView.Adapter<AllAppsFragment.IndexViewHolder> {

    /** Told which letter was tapped; the view is the letter's TextView. */
    public interface IndexListener {
        void onIndexClick(View view);
    }

    private final ArrayList<String> letters = new ArrayList<>();
    private final IndexListener listener;

    public IndexAdapter(List<String> letters, IndexListener listener) {
        this.letters.addAll(letters);
        this.listener = listener;
    }

    /** Shows a new set of letters, after the list was rebuilt. */
    public void setLetters(List<String> newLetters) {
        letters.clear();
        letters.addAll(newLetters);
        notifyDataSetChanged();
    }

    @Override
    public AllAppsFragment.IndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllAppsFragment.IndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lotusinfotechdark_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllAppsFragment.IndexViewHolder holder, int position) {
        holder.letter.setText(letters.get(position));
        holder.letter.setGravity(Gravity.CENTER);
        holder.letter.setPadding(0, 0, 0, 0);
        holder.letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIndexClick(holder.letter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }
}
