package app.launcher;

import java.util.ArrayList;

/**
 * Removes the tile's entry from the stored category list and rebuilds the rows.
 */
public final class RemoveRunnable implements Runnable {
    public final RemoveClickListener listener;

    @Override
    public void run() {
        this.listener.layout.setBackgroundColor(0);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        ArrayList<String> loadList = this.listener.owner.categoryStore.loadList(this.listener.category);
        // The tile id is its index; after hidden apps are dropped, it may point to a different
        // stored entry.
        String string = loadList.get(this.listener.itemView.getId());
        if (loadList.contains(string)) {
            loadList.remove(string);
            this.listener.owner.categoryStore.saveList(this.listener.category, loadList);
            this.listener.owner.reloadCategories();
        }
    }

    public RemoveRunnable(RemoveClickListener removeClickListener) {
        this.listener = removeClickListener;
    }
}
