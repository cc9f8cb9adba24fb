package app.launcher;

import java.util.Comparator;

/**
 * Sorts contacts by display name (held in packageName), ignoring case; contacts without a name
 * go last.
 */
public final class TitleComparator implements Comparator<ItemInfo> {
    @Override
    public final int compare(ItemInfo a, ItemInfo b) {
        if (a.packageName == null || b.packageName == null) {
            // A null name sorts after any name, and two nulls compare equal, which keeps the order
            // consistent.
            return a.packageName == null ? (b.packageName == null ? 0 : 1) : -1;
        }
        return a.packageName.compareToIgnoreCase(b.packageName);
    }
}
