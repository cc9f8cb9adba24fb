package app.launcher;

import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * Remove from category entry; the tile view's id gives the position in the stored list.
 */
public final class CategoryRemoveClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    public final String category;
    public final View itemView;

    public CategoryRemoveClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String str, View view) {
        this.owner = categoryFragment;
        this.layout = linearLayout;
        this.category = str;
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        // Waits 200 ms so the highlight shows before the menu closes.
        ViewHandlers.highlight(layout, -1).postDelayed(new CategoryRemoveRunnable(this), 200);
    }
}
