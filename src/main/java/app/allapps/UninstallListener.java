package app.allapps;

import android.widget.LinearLayout;

import app.launcher.AppUtils;

/**
 * The "Uninstall" row: asks the system to uninstall the app.
 */
public final class UninstallListener extends MenuRowListener {
    public UninstallListener(AllAppsFragment fragment, LinearLayout row, String packageName) {
        super(fragment, row, packageName);
    }

    @Override
    public void act() {
        AppUtils.uninstallApp(fragment.context, packageName);
    }
}
