/*
 * Click handler for the menu's Uninstall row: it calls highlight on the row, then runs
 * UninstallRunnable 200 ms later. The fields keep the fragment, the row and the package name that
 * the runnable reads.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

public final class UninstallClickListener implements View.OnClickListener {
    public final DockFragment fragment;
    public final LinearLayout layout;
    public final String packageName;

    @Override
    public final void onClick(View view) {
        ViewHandlers.highlight(this.layout, Color.WHITE).postDelayed(new UninstallRunnable(this), 200L);
    }

    public UninstallClickListener(DockFragment dockFragment, LinearLayout layout, String packageName) {
        this.fragment = dockFragment;
        this.layout = layout;
        this.packageName = packageName;
    }
}
