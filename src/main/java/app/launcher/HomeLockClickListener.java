package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The Lock/Unlock row of a home app tile's menu, as the dock's row does it: unlocks a locked app,
 * asks for a PIN first when none is set, otherwise locks the package.
 */
public final class HomeLockClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final LinearLayout layout;
    public final String packageName;
    public final String activityName;

    public HomeLockClickListener(HomeFragment homeFragment, LinearLayout linearLayout, String packageName, String activityName) {
        home = homeFragment;
        layout = linearLayout;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onClick(View view) {
        // The 200 ms delay lets the row's white highlight show before the menu closes and the lock
        // changes. The menu is dismissed first, so it is never left open over the PIN screen.
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(() -> {
            if (HomeFragment.popupWindow != null) {
                HomeFragment.popupWindow.dismiss();
            }
            // isLocked is the state recorded when the menu was built.
            AppUtils.toggleLock(HomeFragment.appContext, home.isLocked, packageName, activityName);
        }, 200);
    }
}
