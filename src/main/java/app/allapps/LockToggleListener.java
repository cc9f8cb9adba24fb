package app.allapps;

import android.widget.LinearLayout;

import app.launcher.AppUtils;

/**
 * The "Lock" / "Unlock" row: unlocks a locked app, or locks it; with no PIN set yet it asks for one
 * first instead of locking.
 */
public final class LockToggleListener extends MenuRowListener {
    public final String className;

    public LockToggleListener(AllAppsFragment fragment, LinearLayout row, String packageName, String className) {
        super(fragment, row, packageName);
        this.className = className;
    }

    @Override
    public void act() {
        // isLocked was recorded when the menu was built.
        AppUtils.toggleLock(fragment.context, fragment.isLocked, packageName, className);
    }
}
