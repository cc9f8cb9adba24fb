package app.launcher;

import launcher.AppItem;

import java.util.Comparator;

public final   class ItemNameComparator implements Comparator{
    @Override
    public final int compare(Object a, Object b) {
        AppItem appInfo = (AppItem) a;
        AppItem appInfo2 = (AppItem) b;
        // Sorts by label ascending, ignoring case; a null label throws.
        return appInfo.label.compareToIgnoreCase(appInfo2.label);

    }
}
