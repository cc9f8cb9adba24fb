package app.launcher;

import android.view.View;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.Collections;

/**
 * Row reorder on the category page: each swap of two rows is saved as the new row order.
 */
public final class DragItemListener implements DragLinearLayout.OnViewSwapListener {
    public final CategoryFragment fragment;

    public DragItemListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        // Rows sit in dragLayout in categoryKeys order, so the same positions swap there.
        if (firstPosition < fragment.categoryKeys.size() && secondPosition < fragment.categoryKeys.size()) {
            Collections.swap(fragment.categoryKeys, firstPosition, secondPosition);
            fragment.categoryStore.saveList("FRAGMENTS_TO_ADD", fragment.categoryKeys);
        }
    }
}
