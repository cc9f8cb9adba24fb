/*
 * Posted after a drag ends: clears AppUtils.dragging, makes the dragged view visible again and
 * resets its tag to the matching still form, for a folder or for a tile.
 */
package app.launcher;

import android.view.View;

public final class ResetTagRunnable implements Runnable {
    public final View view;

    public ResetTagRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        AppUtils.dragging = false;
        if (this.view.getTag() == "DRAG_VIEW_FOLDER") {
            this.view.setVisibility(View.VISIBLE);
            this.view.setTag("STILL_VIEW_FOLDER");
            return;
        }
        this.view.setVisibility(View.VISIBLE);
        this.view.setTag("STILL_VIEW");
    }
}
