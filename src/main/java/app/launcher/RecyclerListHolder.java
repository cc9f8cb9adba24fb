/*
 * Callback handed to ListLoader. It holds a category fragment, that fragment's list view and the
 * items to show, and when loading ends it installs a new adapter on both the fragment and the
 * list.
 */
package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerListHolder implements ListLoader.Callback {

    public final CategoryFragment fragment;

    public final RecyclerView recyclerView;

    public final ArrayList items;

    public RecyclerListHolder(CategoryFragment categoryFragment, RecyclerView recyclerView2, ArrayList arrayList) {
        this.fragment = categoryFragment;
        this.recyclerView = recyclerView2;
        this.items = arrayList;
    }

    /** Shows the loaded collections in the list, then fades it in and re-enables picks. */
    @Override
    public final void onLoaded() {
        // CategoryAdapter is an inner class, so it is created through the fragment instance.
        // Storing it on the fragment replaces any earlier adapter.
        this.fragment.categoryAdapter = this.fragment.new CategoryAdapter(this.items);
        this.recyclerView.setAdapter(this.fragment.categoryAdapter);
        // post queues the fade-in, so it runs on the view's thread after onLoaded returns.
        this.recyclerView.post(new ListFadeRunnable(this));
    }
}
