/*
 * Click handler for the dock menu's Lock or Unlock row: it calls highlight on the row and runs
 * LockRunnable 200 ms later. The fields keep the fragment, the row and the app's package and
 * activity for that runnable.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

public final class LockClickListener implements View.OnClickListener {
    public final DockFragment fragment;
    public final LinearLayout layout;
    public final String packageName;
    public final String activityName;

    @Override
    public final void onClick(View view) {
        ViewHandlers.highlight(this.layout, Color.WHITE).postDelayed(new LockRunnable(this), 200L);
    }

    public LockClickListener(DockFragment dockFragment, LinearLayout layout, String packageName, String activityName) {
        this.fragment = dockFragment;
        this.layout = layout;
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
