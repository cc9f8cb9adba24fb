/*
 * Handles the Lock/Unlock row of a category tile's menu: a tap flashes the row white, and 200 ms
 * later CategoryLockRunnable reads these fields to lock or unlock the app.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

public final class CategoryLockClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    public final String packageName;
    public final String activityName;

    public CategoryLockClickListener(CategoryFragment owner, LinearLayout layout, String packageName, String activityName) {
        this.owner = owner;
        this.layout = layout;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onClick(View v) {
        // The delay lets the white highlight show before the work runs and the menu closes.
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(new CategoryLockRunnable(this), 200);
    }
}
