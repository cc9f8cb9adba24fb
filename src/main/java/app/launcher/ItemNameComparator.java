package app.launcher;

import java.util.Comparator;

public final   class ItemNameComparator implements Comparator{
    @Override
    public final int compare(Object a, Object b) {
        AppInfo appInfo = (AppInfo) a;
        AppInfo appInfo2 = (AppInfo) b;
        // Sorts by label ascending, ignoring case; a null label throws.
        return appInfo.label.compareToIgnoreCase(appInfo2.label);

    }
}
