package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Holds the fragment, list view and items that ListLoader reports back to once loading finishes.
 */
public final class RecyclerListHolder implements ListLoader.Callback {

    public final CategoryFragment fragment;

    public final RecyclerView recyclerView;

    public final ArrayList items;

    public RecyclerListHolder(CategoryFragment categoryFragment, RecyclerView recyclerView2, ArrayList arrayList) {
        this.fragment = categoryFragment;
        this.recyclerView = recyclerView2;
        this.items = arrayList;
    }
}
