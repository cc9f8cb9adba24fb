package app.allapps;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalia.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter grid opened from a section header: one cell per section letter; tapping a cell hands
 * its TextView to the listener, which scrolls the list there and closes the grid.
 */
public class GridIndexAdapter extends RecyclerView.Adapter<AllAppsFragment.IndexViewHolder> {

    /** Told which letter of the grid was tapped; the view is the letter's TextView. */
    public interface GridIndexListener {
        void onGridIndexClick(View view);
    }

    private final ArrayList<String> letters = new ArrayList<>();
    private final GridIndexListener listener;

    public GridIndexAdapter(List<String> letters, GridIndexListener listener) {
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
        holder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = holder.letter.getResources().getDisplayMetrics().widthPixels * 3 / 100;
        holder.letter.setPadding(pad, pad, pad, pad);
        holder.letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGridIndexClick(holder.letter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }
}
