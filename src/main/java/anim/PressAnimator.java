package anim;

import android.view.View;

/**
 * The press animation of tiles and rows: scales the view's width to the given factor.
 */
public final class PressAnimator {
    private PressAnimator() {
    }

    public static void scaleX(View view, float scale, long durationMs) {
        view.animate().scaleX(scale).setDuration(durationMs).start();
    }
}
