package app.launcher;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

/**
 * Starts the chosen app shortcut from the search menu as its own user, then closes the menu popup.
 */
public final class ShortcutClickListener2 implements View.OnClickListener {
    public final Lotusinfotech_Dark_SearchActivity2 activity;
    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcut;

    public ShortcutClickListener2(Lotusinfotech_Dark_SearchActivity2 searchActivity2, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        activity = searchActivity2;
        this.launcherApps = launcherApps;
        shortcut = shortcutInfo;
    }

    @Override
    public void onClick(View view) {
        launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
        PopupWindow popupWindow = activity.appMenuPopup;
        if (popupWindow != null) {
            // The popup may never have been shown, so it is null-checked.
            popupWindow.dismiss();
        }
    }
}
