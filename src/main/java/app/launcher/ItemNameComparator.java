/*
 * Orders AppItem objects by label, ignoring case; for example "camera" sorts before "Clock".
 */
package app.launcher;

import launcher.AppItem;

import java.util.Comparator;

public final   class ItemNameComparator implements Comparator{
    @Override
    public final int compare(Object a, Object b) {
        AppItem item1 = (AppItem) a;
        AppItem item2 = (AppItem) b;
        return item1.label.compareToIgnoreCase(item2.label);

    }
}
