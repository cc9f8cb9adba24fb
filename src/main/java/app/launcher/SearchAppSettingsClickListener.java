/*
 * Opens the system app details page for one package from the search screen's app menu. It
 * highlights the row, and 200 ms later clears the highlight, dismisses the menu popup if there is
 * one, and starts the details intent.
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
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

public final class SearchAppSettingsClickListener implements View.OnClickListener {
    public final LinearLayout itemLayout;
    public final String packageName;
    public final Lotusinfotech_Dark_SearchActivity2 activity;

    public SearchAppSettingsClickListener(Lotusinfotech_Dark_SearchActivity2 searchActivity, LinearLayout linearLayout, String packageName) {
        this.activity = searchActivity;
        this.itemLayout = linearLayout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(this.itemLayout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchAppSettingsClickListener.this.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                PopupWindow popupWindow = SearchAppSettingsClickListener.this.activity.appMenuPopup;
                // The popup is checked for null here, so the action still runs if the menu was
                // never created.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The data URI has the form package:<name>, e.g. package:com.example.app.
                    intent.setData(Uri.parse("package:" + SearchAppSettingsClickListener.this.packageName));
                    SearchAppSettingsClickListener.this.activity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    SearchAppSettingsClickListener.this.activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
            }
        }, 200L);
    }
}
