package app.allapps;

import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * The letter grid opened from a section header: one cell per section letter; tapping a cell hands
 * its TextView to the listener, which scrolls the list there and closes the grid.
 */
public class GridIndexAdapter extends IndexAdapter {

    /** Told which letter of the grid was tapped; the view is the letter's TextView. */
    public interface GridIndexListener {
        void onGridIndexClick(View view);
    }

    public GridIndexAdapter(List<String> letters, GridIndexListener listener) {
        super(letters, listener::onGridIndexClick);
    }

    @Override
    public void onBindViewHolder(final AllAppsFragment.IndexViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = holder.letter.getResources().getDisplayMetrics().widthPixels * 3 / 100;
        holder.letter.setPadding(pad, pad, pad, pad);
    }
}
