/*
 * Click handler for one icon-pack row: highlights the row white and, 100 ms later, runs
 * IconPackDelayedRunnable, which reads fragment, layout and packName from this listener to apply
 * the pack.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

public final class IconPackClickListener implements View.OnClickListener {
    public final IconPackFragment fragment;
    public final LinearLayout layout;
    public final String packName;

    public IconPackClickListener(IconPackFragment iconPackFragment, LinearLayout linearLayout, String packName) {
        fragment = iconPackFragment;
        layout = linearLayout;
        this.packName = packName;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(new IconPackDelayedRunnable(this), 100);
    }
}
