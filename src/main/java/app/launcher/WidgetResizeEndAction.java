package app.launcher;

/**
 * Runs when the widget's shrink at the start of editing ends: it grows back to full size, so the
 * widget gives a short pulse as its overlay appears.
 */
public final class WidgetResizeEndAction implements Runnable {
    public final SwipeWidgetHostView hostView;

    public WidgetResizeEndAction(SwipeWidgetHostView swipeWidgetHostView) {
        hostView = swipeWidgetHostView;
    }

    @Override
    public void run() {
        // Scales back to 1 over 200 ms. A ViewPropertyAnimator starts on its own, without start().
        hostView.animate().scaleX(1f).scaleY(1f).setDuration(200);
    }
}
