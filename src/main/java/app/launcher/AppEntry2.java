package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one app's icon, id, package and label.
 */
public final class AppEntry2 {
        public Drawable icon;
        public int id;
        public String packageName;
        public String label;

        public AppEntry2() {
        }

}
