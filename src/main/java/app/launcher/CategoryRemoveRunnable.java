package app.launcher;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Removes the tile's entry from the stored category list and rebuilds the rows.
 */
public final class CategoryRemoveRunnable implements Runnable {
    public final CategoryRemoveClickListener listener;

    @Override
    public void run() {
        // Clears the white highlight that onClick applied.
        this.listener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        ArrayList<String> stored = this.listener.owner.categoryStore.loadList(this.listener.category);
        // The tile's stored entry is found by its package, since hidden and uninstalled apps are
        // not shown and the tile's position need not match the stored list.
        int index = this.listener.owner.storedIndex(stored, this.listener.itemView);
        // If no entry matches, index is -1 and entry is null. Then contains is false, so nothing
        // is saved or reloaded.
        String entry = index >= 0 ? stored.get(index) : null;
        if (stored.contains(entry)) {
            stored.remove(entry);
            this.listener.owner.categoryStore.saveList(this.listener.category, stored);
            this.listener.owner.reloadCategories();
        }
    }

    public CategoryRemoveRunnable(CategoryRemoveClickListener removeClickListener) {
        this.listener = removeClickListener;
    }
}
