package app.allapps;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

/**
 * A row of the all-apps long-press menu: the row lights up, and 200 ms later the menu closes and
 * the row's action runs.
 */
public abstract class MenuRowListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout row;
    public final String packageName;

    public MenuRowListener(AllAppsFragment fragment, LinearLayout row, String packageName) {
        this.fragment = fragment;
        this.row = row;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(row, Color.WHITE).postDelayed(() -> {
            row.setBackgroundColor(Color.TRANSPARENT);
            ClosePopupListener.closePopup();
            act();
        }, 200);
    }

    /** The row's action, run after the menu has closed. */
    public abstract void act();
}
