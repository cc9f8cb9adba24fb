package app.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * The "Set as default" row of the home menu: closes the menu and opens the default-home settings,
 * as the set-as-default screen does.
 */
public final class SetDefaultClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final Context context;

    public SetDefaultClickListener(LinearLayout linearLayout, Context context) {
        layout = linearLayout;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The highlight shows for 200 ms before the menu closes and the settings open.
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(() -> {
            // The static popupWindow may be null, so it is checked first.
            if (HomeFragment.popupWindow != null) {
                HomeFragment.popupWindow.dismiss();
            }
            HomeLauncherHelper.openDefaultHomeSettings(context);
        }, 200);
    }
}
