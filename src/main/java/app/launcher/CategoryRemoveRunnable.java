package app.launcher;

import java.util.ArrayList;

/**
 * Removes the tile's entry from the stored category list and rebuilds the rows.
 */
public final class CategoryRemoveRunnable implements Runnable {
    public final CategoryRemoveClickListener listener;

    @Override
    public void run() {
        this.listener.layout.setBackgroundColor(0);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        ArrayList<String> loadList = this.listener.owner.categoryStore.loadList(this.listener.category);
        // The tile's stored entry is found by its package, since hidden and uninstalled apps are
        // not shown and the tile's position need not match the stored list.
        int index = this.listener.owner.storedIndex(loadList, this.listener.itemView);
        String string = index >= 0 ? loadList.get(index) : null;
        if (loadList.contains(string)) {
            loadList.remove(string);
            this.listener.owner.categoryStore.saveList(this.listener.category, loadList);
            this.listener.owner.reloadCategories();
        }
    }

    public CategoryRemoveRunnable(CategoryRemoveClickListener removeClickListener) {
        this.listener = removeClickListener;
    }
}
