package app.allapps;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.R;

import app.launcher.AppUtils;
import views.ViewHandlers;

/**
 * The "Lock" / "Unlock" row: unlocks a locked app, or locks it; with no PIN set yet it asks for one
 * first instead of locking.
 */
public final class UnlockListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout row;
    public final String packageName;
    public final String className;

    public UnlockListener(AllAppsFragment fragment, LinearLayout row, String packageName, String className) {
        this.fragment = fragment;
        this.row = row;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(row, -1).postDelayed(new Runnable() {
            @Override
            public void run() {
                row.setBackgroundColor(0);
                ClosePopupListener.closePopup();
                Context context = fragment.context;
                // isLocked was recorded when the menu was built.
                if (fragment.isLocked) {
                    AppUtils.unlockApp(context, packageName + "//" + className);
                } else if (AppUtils.getPin(context).equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.create_pin, Toast.LENGTH_SHORT).show();
                    AppUtils.openPinSetup(context);
                } else {
                    AppUtils.lockApp(context, packageName);
                    Toast.makeText(context, R.string.app_locked, Toast.LENGTH_SHORT).show();
                }
            }
        }, 200);
    }
}
