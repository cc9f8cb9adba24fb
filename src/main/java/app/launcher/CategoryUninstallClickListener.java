/*
 * Handles the Uninstall row of a category tile's menu: a tap flashes the row white and, 200 ms
 * later, CategoryUninstallRunnable closes the menu and passes packageName to
 * AppUtils.uninstallApp.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

public final class CategoryUninstallClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    public final String packageName;

    public CategoryUninstallClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String packageName) {
        this.owner = categoryFragment;
        this.layout = linearLayout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(new CategoryUninstallRunnable(this), 200);
    }
}
