package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Ends a drag state: shows the view again and sets its still tag, with folders keeping their
 * folder tag.
 */
public final class ResetTagRunnable implements Runnable {
    public final View view;

    public ResetTagRunnable(View view2) {
        this.view = view2;
    }

    @Override
    @SuppressLint("WrongConstant")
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
