package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * One "Add collection" preset: its icon, tint colour, shown title and key.
 */
public final class CollectionPreset {
        public Drawable icon;
        public int tintColor;
        /**
         * Titles are sorted by CollectionTitleComparator, so a null title throws there.
         */
        public String title;
        public String key;

        public CollectionPreset() {
        }

}
