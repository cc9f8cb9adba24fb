package app.launcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import views.ViewHandlers;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;
import com.nortalia.win11launcher.computerlauncher.R;

/**
 * Locks or unlocks an app from the search menu after a short highlight delay.
 */
public final class AppLockClickListener2 implements View.OnClickListener {
    public final LinearLayout itemLayout;
    public final String packageName;
    public final String className;
    public final Lotusinfotech_Dark_SearchActivity2 activity;

    public AppLockClickListener2(Lotusinfotech_Dark_SearchActivity2 searchActivity2, LinearLayout linearLayout, String packageName, String className) {
        this.activity = searchActivity2;
        this.itemLayout = linearLayout;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(this.itemLayout, -1).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup may not exist, so it is checked before dismiss.
                PopupWindow popupWindow = AppLockClickListener2.this.activity.appMenuPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // If the app is locked, the click unlocks it using the "package//class" key.
                if (AppLockClickListener2.this.activity.isLocked) {
                    AppUtils.unlockApp(AppLockClickListener2.this.activity.context, AppLockClickListener2.this.packageName + "//" + AppLockClickListener2.this.className);
                } else if (AppUtils.getPin(AppLockClickListener2.this.activity.context).equalsIgnoreCase("")) {
                    Toast.makeText(AppLockClickListener2.this.activity.context, AppLockClickListener2.this.activity.getString(R.string.create_pin), 0).show();
                    AppUtils.openPinSetup(AppLockClickListener2.this.activity.context);
                } else {
                    // Locking uses only the package name, while unlocking uses "package//class".
                    AppUtils.lockApp(AppLockClickListener2.this.activity.context, AppLockClickListener2.this.packageName);
                    Toast.makeText(AppLockClickListener2.this.activity.context, AppLockClickListener2.this.activity.getString(R.string.app_locked), 0).show();
                }
            }
        }, 200L);
    }
}
