package app.allapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The "App info" row: opens the system's details page of the app.
 */
public final class AppInfoListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout row;
    public final String packageName;

    public AppInfoListener(AllAppsFragment fragment, LinearLayout row, String packageName) {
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
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + packageName));
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    fragment.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        }, 200);
    }
}
