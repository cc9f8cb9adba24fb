/*
 * Holds one app row: its label, icon and a checked flag.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public final class AppEntry {
    public boolean checked;
    public String label;
    public Drawable icon;
}
