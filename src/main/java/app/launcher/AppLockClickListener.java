/*
 * Toggles the lock state of one app from the recent-search menu. A click flashes the row white,
 * and 200 ms later it closes the fragment's menu popup. It then unlocks the app, locks it, or
 * sends the user to PIN setup when no PIN exists yet.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import views.ViewHandlers;

import com.nortalia.win11launcher.computerlauncher.R;

public final class AppLockClickListener implements View.OnClickListener {
    public final String packageName;
    public final String className;
    public final LinearLayout layout;
    public final RecentSearchFragment fragment;

    public AppLockClickListener(RecentSearchFragment fragment, LinearLayout layout, String packageName, String className) {
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    public final void onClick(View v) {
        // The 200 ms delay lets the white highlight show before the popup closes and the lock
        // state changes.
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(new Runnable() {
            public final void run() {
                if (fragment.menuPopup != null) {
                    fragment.menuPopup.dismiss();
                }

                // A locked app is unlocked by a key that joins package and class with "//", while
                // locking passes the package name alone.
                if (fragment.isAppLocked) {
                    AppUtils.unlockApp(fragment.hostContext, packageName + "//" + className);
                } else {
                    // Locking needs a PIN, so when getPin returns an empty string nothing is
                    // locked; a toast asks for a PIN and PIN setup opens instead.
                    if (AppUtils.getPin(fragment.hostContext).equalsIgnoreCase("")) {
                        Toast.makeText(fragment.hostContext, fragment.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                        AppUtils.openPinSetup(fragment.hostContext);
                    } else {
                        AppUtils.lockApp(fragment.hostContext, packageName);
                        Toast.makeText(fragment.hostContext, fragment.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }, 200);
    }
}
