package app.launcher;

import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The Lock/Unlock row of a home app tile's menu, as the dock's row does it: unlocks a locked app,
 * asks for a PIN first when none is set, otherwise locks the package.
 */
public final class HomeLockClickListener implements View.OnClickListener {
    public final HomeActivity home;
    public final LinearLayout layout;
    public final String packageName;
    public final String activityName;

    public HomeLockClickListener(HomeActivity homeActivity, LinearLayout linearLayout, String packageName, String activityName) {
        home = homeActivity;
        layout = linearLayout;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(layout, -1).postDelayed(() -> {
            if (HomeActivity.popupWindow != null) {
                HomeActivity.popupWindow.dismiss();
            }
            // isLocked is the state recorded when the menu was built.
            AppUtils.toggleLock(HomeActivity.appContext, home.isLocked, packageName, activityName);
        }, 200);
    }
}
