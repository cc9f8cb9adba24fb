package app.allapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.LinearLayout;

/**
 * The "App info" row: opens the system's details page of the app.
 */
public final class AppInfoListener extends MenuRowListener {
    public AppInfoListener(AllAppsFragment fragment, LinearLayout row, String packageName) {
        super(fragment, row, packageName);
    }

    @Override
    public void act() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
