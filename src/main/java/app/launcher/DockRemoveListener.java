/*
 * Click handler that empties one dock slot: after a 200 ms white highlight of the row it closes
 * the host's popup, writes "TAG_EMPTY" at index in host.dockItems, saves the list under
 * "DOCK_LIST" and reloads the dock.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import views.ViewHandlers;
import anim.PressAnimator;

public final class DockRemoveListener implements View.OnClickListener {
    public final int index;
    public final DockFragment host;
    public final LinearLayout layout;

    public DockRemoveListener(DockFragment dockFragment, LinearLayout linearLayout, int index) {
        host = dockFragment;
        layout = linearLayout;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ViewHandlers.highlight(layout, Color.WHITE).postDelayed(() -> {
            PopupWindow popupWindow = host.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The slot is overwritten, not removed, so later slots keep their positions; index
            // must lie within dockItems or set throws.
            host.dockItems.set(index, "TAG_EMPTY");
            host.dockStore.saveList("DOCK_LIST", host.dockItems);
            PressAnimator.scaleX(view, 0.0f, 500);
            // The dock reloads at once: the row sits in the dismissed popup, so an end action of
            // its animation would never run.
            view.animate().scaleY(0f).setDuration(300);
            host.reloadDock();
        }, 200);
    }
}
