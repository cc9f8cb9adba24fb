package app.launcher;

import launcher.AppItem;

import java.util.Comparator;

/**
 * Newest install first, for the "recently installed" row; apps without an install date go last.
 */
public final class InstallDateComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem a, AppItem b) {
        // Two undated apps compare equal; an undated app sorts after any dated one.
        if (a.installDate == null || b.installDate == null) {
            return a.installDate == null ? (b.installDate == null ? 0 : 1) : -1;
        }
        // Comparing b to a reverses natural order, so later dates come first.
        return b.installDate.compareTo(a.installDate);
    }
}
