package app.launcher;

import java.util.Comparator;

/**
 * Sorts contacts by how often they were contacted (held in row), most contacted first.
 */
public final class TimesContactedComparator implements Comparator<ItemInfo> {
    @Override
    public final int compare(ItemInfo a, ItemInfo b) {
        // Arguments are swapped for descending order: 12 sorts before 3.
        return Long.compare(b.row, a.row);
    }
}
