package app.allapps;

import android.view.View;
import android.widget.LinearLayout;

import app.launcher.AppUtils;
import views.ViewHandlers;

/**
 * The "Uninstall" row: asks the system to uninstall the app.
 */
public final class UninstallListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout row;
    public final String packageName;

    public UninstallListener(AllAppsFragment fragment, LinearLayout row, String packageName) {
        this.fragment = fragment;
        this.row = row;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(row, -1).postDelayed(new Runnable() {
            @Override
            public void run() {
                row.setBackgroundColor(0);
                ClosePopupListener.closePopup();
                AppUtils.uninstallApp(fragment.context, packageName);
            }
        }, 200);
    }
}
