/*
 * Compares widget providers by label, ignoring case, in reverse order since p2 is compared to p1;
 * "Clock" sorts before "Battery". The constructor's fragment argument is unused.
 */
package app.launcher;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

public final class WidgetLabelComparator implements Comparator{
    public WidgetLabelComparator(HomeFragment fragment) {}

    @Override
    public final int compare(Object p1, Object p2) {
        return ((AppWidgetProviderInfo)p2).loadLabel(HomeFragment.appContext.getPackageManager()).compareToIgnoreCase(((AppWidgetProviderInfo)p1).loadLabel(HomeFragment.appContext.getPackageManager()));

    }
}
