package app.launcher;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Posted 5 s after a page opens: if a widget's move and resize overlay is still showing untouched,
 * its frame blinks a few times to hint that it can be dragged. Touching the overlay removes this
 * runnable and clears the blink.
 */
public final class HintRunnable implements Runnable {
    @Override
    public void run() {
        // dismissOverlay clears overlayShown but leaves overlayParent set. The flag is what stops
        // a blink on a frame that is no longer showing the overlay.
        if (AppUtils.overlayShown && AppUtils.overlayParent != null) {
            AlphaAnimation blink = new AlphaAnimation(1f, 0.4f);
            blink.setDuration(400);
            blink.setRepeatMode(Animation.REVERSE);
            // REVERSE with 5 repeats plays six 400 ms legs, 2.4 s in all, and ends back at full
            // opacity.
            blink.setRepeatCount(5);
            AppUtils.overlayParent.startAnimation(blink);
        }
    }
}
