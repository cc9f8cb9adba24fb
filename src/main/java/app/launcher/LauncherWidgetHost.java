package app.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * Widget host that makes every hosted widget a SwipeWidgetHostView, so swipes and long presses
 * over widgets reach the launcher's own handlers.
 */
public final class LauncherWidgetHost extends AppWidgetHost {
    public LauncherWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    public final AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new SwipeWidgetHostView(context);
    }
}
