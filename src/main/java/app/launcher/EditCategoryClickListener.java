/*
 * On click, records the category in CategoryFragment's static editedCategoryKey before opening an
 * AppListDialogFragment on the fragment's child fragment manager under the tag dialogEditCat; any
 * exception while showing it is swallowed.
 */
package app.launcher;

import android.view.View;

public final class EditCategoryClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;
    public final String category;

    public EditCategoryClickListener(CategoryFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        try {
            CategoryFragment.editedCategoryKey = this.category;
            new AppListDialogFragment().show(this.fragment.getChildFragmentManager(), "dialogEditCat");
        } catch (Exception e) {
            // failures to show the dialog are ignored
        }
    }
}
