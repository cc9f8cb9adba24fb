package app.launcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import views.ViewHandlers;

import com.nortalia.win11launcher.computerlauncher.R;

/**
 * Click handler that toggles the lock for one app from the long-press menu.
 */
public final class AppLockClickListener implements View.OnClickListener {
    public final String packageName;
    public final String className;
    public final LinearLayout layout;
    public final RecentSearchFragment homeScreen;

    public AppLockClickListener(RecentSearchFragment homeScreen, LinearLayout layout, String packageName, String className) {
        this.homeScreen = homeScreen;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    public final void onClick(View v) {
        // Runs 200 ms after the highlight so the press feedback shows first.
        ViewHandlers.highlight(layout, -1).postDelayed(new Runnable() {
            public final void run() {
                if (homeScreen.menuPopup != null) {
                    homeScreen.menuPopup.dismiss();
                }

                if (homeScreen.isAppLocked) {
                    // Unlock uses the "package//class" key while lock uses the package alone.
                    AppUtils.unlockApp(homeScreen.hostContext, packageName + "//" + className);
                } else {
                    // With no PIN set, locking is refused and PIN creation starts instead.
                    if (AppUtils.getPin(homeScreen.hostContext).equalsIgnoreCase("")) {
                        Toast.makeText(homeScreen.hostContext, homeScreen.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                        AppUtils.openPinSetup(homeScreen.hostContext);
                    } else {
                        AppUtils.lockApp(homeScreen.hostContext, packageName);
                        Toast.makeText(homeScreen.hostContext, homeScreen.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }, 200);
    }
}
