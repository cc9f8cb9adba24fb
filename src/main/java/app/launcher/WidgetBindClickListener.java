/*
 * Handles a tap on one entry of a widget picker. It allocates an id from the application's shared
 * widget host and tries to bind the chosen provider directly; on success the host fragment adds
 * the widget and the dialog closes. If binding needs the user's consent, it records the id in the
 * fragment's pendingWidgetId and starts the system bind screen for a result.
 */
package app.launcher;

import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MyApplication;

import java.util.List;

public final class WidgetBindClickListener implements View.OnClickListener {
    public final   HomeFragment host;
    public final List widgets;
    public final int position;
    public final Dialog dialog;

    public WidgetBindClickListener(HomeFragment host, List  widgets, int position, Dialog dialog) {
        this.host = host;
        this.widgets = widgets;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when the application's widget host or manager is not set.
        if (Lotusinfotech_Dark_MyApplication.widgetHost != null && Lotusinfotech_Dark_MyApplication.widgetManager != null) {
            // position indexes the widget list given at construction.
            AppWidgetProviderInfo widget = (AppWidgetProviderInfo) this.widgets.get(this.position);
            int widgetId = Lotusinfotech_Dark_MyApplication.widgetHost.allocateAppWidgetId();
            // Returns false when the app may not bind this provider without asking the user.
            if (Lotusinfotech_Dark_MyApplication.widgetManager.bindAppWidgetIdIfAllowed(widgetId, widget.provider)) {
                this.host.addWidgetItem(widgetId);
                this.dialog.dismiss();
            } else {
                Toast.makeText(HomeFragment.appContext, "widget configure", Toast.LENGTH_SHORT).show();
                // The extras carry the new id and the provider's ComponentName, and the result
                // returns to the fragment under widgetRequestCode.
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("appWidgetProvider", widget.provider);
                host.pendingWidgetId = widgetId;
                host.startActivityForResult(intent, host.widgetRequestCode);
            }

        }
    }
}
