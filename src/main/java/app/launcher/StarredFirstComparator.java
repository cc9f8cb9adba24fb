package app.launcher;

import java.util.Comparator;

/**
 * Sorts contacts by their starred flag (held in column), starred ones first.
 */
public final class StarredFirstComparator implements Comparator<ItemInfo> {
    @Override
    public final int compare(ItemInfo a, ItemInfo b) {
        // Arguments are swapped so higher values sort first: 1 comes before 0.
        return Integer.compare(b.column, a.column);
    }
}
