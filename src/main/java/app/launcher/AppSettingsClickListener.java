/*
 * Click handler for the app-settings action of a recent-search entry. A click flashes the row
 * white; 200 ms later the runnable clears the highlight, closes the owner's popup menu and opens
 * the system details page for the package.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import views.ViewHandlers;

public final class AppSettingsClickListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout itemLayout;
    /**
     * The owner supplies both the popup to dismiss and the fragment used to start the settings
     * activity.
     */
    public final RecentSearchFragment owner;

    class OpenAppSettingsRunnable implements Runnable {

        OpenAppSettingsRunnable() {
        }

        @Override
        public final void run() {
            itemLayout.setBackgroundColor(Color.TRANSPARENT);
            PopupWindow popupWindow = owner.menuPopup;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            try {
                // If no activity handles the per-app details screen, the general list of installed
                // apps is opened instead.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + packageName));
                owner.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                owner.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
            }
        }
    }

    public AppSettingsClickListener(RecentSearchFragment owner, LinearLayout itemLayout, String packageName) {
        this.owner = owner;
        this.itemLayout = itemLayout;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // Posting with a 200 ms delay keeps the white highlight visible for that long before run
        // clears it.
        ViewHandlers.highlight(itemLayout, Color.WHITE).postDelayed(new OpenAppSettingsRunnable(), 200);
    }
}
