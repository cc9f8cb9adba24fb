/*
 * Click handler for the dock menu's Remove row: it calls highlight on the row and runs
 * RemoveRunnable 200 ms later with the clicked view. The index is the dockItems position captured
 * when the menu was built.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import views.ViewHandlers;

public final class RemoveClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ViewHandlers.highlight(this.layout, Color.WHITE).postDelayed(new RemoveRunnable(this, view), 200L);
    }


    public final DockFragment fragment;
    public final LinearLayout layout;
    public final int index;

    public RemoveClickListener(DockFragment dockFragment, LinearLayout layout, int index) {
        this.fragment = dockFragment;
        this.layout = layout;
        this.index = index;
    }
}
