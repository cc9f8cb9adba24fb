/*
 * Starts an app shortcut through LauncherApps for the shortcut's package, id and user, then closes
 * the menu it came from: the fragment's menuPopup when a RecentSearchFragment was given, or the
 * static HomeFragment.popupWindow when built with the two-argument constructor.
 */
package app.launcher;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupWindow;

public final class ShortcutClickListener implements View.OnClickListener {
    public final RecentSearchFragment fragment;
    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcut;

    public ShortcutClickListener(RecentSearchFragment recentSearchFragment, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        fragment = recentSearchFragment;
        this.launcherApps = launcherApps;
        shortcut = shortcutInfo;
    }

    public ShortcutClickListener(LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        this(null, launcherApps, shortcutInfo);
    }

    @Override
    public void onClick(View view) {
        // startShortcut exists from API 25; null source bounds and options start the shortcut with
        // defaults.
        launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
        // A null fragment marks a listener made for the home screen, which uses the static
        // HomeFragment popup.
        PopupWindow popupWindow = fragment != null ? fragment.menuPopup : HomeFragment.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
