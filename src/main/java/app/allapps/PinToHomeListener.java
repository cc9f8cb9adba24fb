package app.allapps;

import android.widget.LinearLayout;

/**
 * The "Pin to home" row: puts the app in the first free cell of the home page now shown.
 */
public final class PinToHomeListener extends MenuRowListener {
    public final String className;
    public final String userHash;

    public PinToHomeListener(AllAppsFragment fragment, LinearLayout row, String packageName, String className, String userHash) {
        super(fragment, row, packageName);
        this.className = className;
        this.userHash = userHash;
    }

    @Override
    public void act() {
        fragment.addToHome(packageName, className, userHash);
    }
}
