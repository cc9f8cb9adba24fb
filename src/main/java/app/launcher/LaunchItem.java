package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for an app's label, icon and package name.
 */
public final class LaunchItem {
    public String appLabel;
    public Drawable icon;
    public String packageName;
}
