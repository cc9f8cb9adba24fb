/*
 * Restores a slot after a drag: once posted at drag end, it makes the view visible again and
 * retags it STILL_VIEW so it can take drops.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

public final class StillViewRunnable implements Runnable {

    public final View view;

    public StillViewRunnable(View view){
        this.view = view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
        view.setTag("STILL_VIEW");

    }
}
