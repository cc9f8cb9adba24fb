package app.launcher;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

/**
 * Holds the load task for drag events on the category list.
 */
public final class DragItemListener implements DragLinearLayout.h_2 {
    public final CategoryFragment.CategoryLoadTask loadTask;

    public DragItemListener(CategoryFragment.CategoryLoadTask categoryLoadTask) {
        this.loadTask = categoryLoadTask;
    }
}
