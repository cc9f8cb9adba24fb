/*
 * Handles the Remove row of a category tile's menu: a tap flashes the row white and, 200 ms later,
 * CategoryRemoveRunnable drops the tile's entry from the stored list and reloads the categories.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * Remove from category entry; the tile's package finds its stored entry.
 */
public final class CategoryRemoveClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    /**
     * Key of the stored list that categoryStore's loadList and saveList read and write.
     */
    public final String category;
    public final View itemView;

    public CategoryRemoveClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String category, View itemView) {
        this.owner = categoryFragment;
        this.layout = linearLayout;
        this.category = category;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(new CategoryRemoveRunnable(this), 200);
    }
}
