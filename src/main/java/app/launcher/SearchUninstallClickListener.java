package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

import views.ViewHandlers;

/**
 * Search menu Uninstall row: it flashes the row highlight, then asks to uninstall the app after 200 ms.
 */
public final class SearchUninstallClickListener implements View.OnClickListener {
    public final Lotusinfotech_Dark_SearchActivity2 searchActivity;
    public final LinearLayout row;
    public final String packageName;

    @Override
    public final void onClick(View view) {
        // The white highlight stays for 200 ms before the popup closes and the uninstall request
        // starts, so the tap is seen.
        ViewHandlers.highlight(this.row, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The highlight is cleared and the popup dismissed before uninstalling, so the row does
                // not stay tinted when the user returns.
                row.setBackgroundColor(Color.TRANSPARENT);
                // appMenuPopup may be null, so it is checked before dismissing.
                if (searchActivity.appMenuPopup != null) {
                    searchActivity.appMenuPopup.dismiss();
                }
                AppUtils.uninstallApp(searchActivity.context, packageName);
            }
        }, 200);
    }

    public SearchUninstallClickListener(Lotusinfotech_Dark_SearchActivity2 activity, LinearLayout linearLayout, String packageName) {
        this.searchActivity = activity;
        this.row = linearLayout;
        this.packageName = packageName;
    }
}
