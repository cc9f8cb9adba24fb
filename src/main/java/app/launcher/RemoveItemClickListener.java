package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The Remove row of a home tile's menu: after the row's highlight it empties the tile's cell,
 * saves the page, reloads the grid and closes the menu.
 */
public class RemoveItemClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final LinearLayout layout;
    public final int index;

    public RemoveItemClickListener(HomeFragment homeFragment, LinearLayout linearLayout, int index) {
        home = homeFragment;
        layout = linearLayout;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The 200 ms delay lets the highlight show before the grid is rebuilt.
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(() -> {
            // The cell keeps its place as TAG_EMPTY, so the other cells keep their indexes.
            home.pageItems.set(index, "TAG_EMPTY");
            // Saved before the reload, so the stored page holds the empty cell even when the
            // fragment is gone.
            home.layoutStore.saveList(home.pageId, home.pageItems);
            // If the page is detached, only the stored list changes and no view is touched.
            if (home.isAdded()) {
                home.reloadHomeGrid();
            }
            if (HomeFragment.popupWindow != null) {
                HomeFragment.popupWindow.dismiss();
            }
        }, 200);
    }
}
