/*
 * Starts an app shortcut picked in the search screen's menu, using the package, id and user that
 * the shortcut carries, then closes that menu.
 */
package app.launcher;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

/**
 * Starts the chosen app shortcut from the search menu as its own user, then closes the menu popup.
 */
public final class SearchShortcutClickListener implements View.OnClickListener {
    public final Lotusinfotech_Dark_SearchActivity2 activity;
    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcut;

    public SearchShortcutClickListener(Lotusinfotech_Dark_SearchActivity2 activity, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        this.activity = activity;
        this.launcherApps = launcherApps;
        shortcut = shortcutInfo;
    }

    @Override
    public void onClick(View view) {
        // No source bounds or start options are given, and passing the shortcut's own user handle
        // starts it in that shortcut's profile.
        launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
        // The popup is null when no menu is showing.
        if (activity.appMenuPopup != null) {
            activity.appMenuPopup.dismiss();
        }
    }
}
