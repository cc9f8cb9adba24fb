package app.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds every touch event to the gesture detector and returns true, so the view's own touch and
 * click handling never runs.
 */
public final class GestureTouchListener2 implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener2(GestureDetector detector) {
        this.detector = detector;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        return true;
    }
}
