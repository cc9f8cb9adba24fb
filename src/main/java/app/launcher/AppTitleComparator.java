package app.launcher;

import java.util.Comparator;

/**
 * Sorts entries by package name, ignoring case.
 */
public final class AppTitleComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppEntry2) obj).packageName.compareToIgnoreCase(((AppEntry2) obj2).packageName);
    }
}
