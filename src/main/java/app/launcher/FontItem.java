/*
 * Plain holder for one font choice: its name, typeface and selected state.
 */
package app.launcher;

import android.graphics.Typeface;

public final class FontItem {
    public String name;
    public Typeface typeface;
    public boolean selected;
}
