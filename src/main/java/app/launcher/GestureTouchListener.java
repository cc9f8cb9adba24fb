/*
 * Forwards every touch on a view to a GestureDetector and always returns true, so the view
 * consumes the whole gesture and its own click and long-click handling never receive these events.
 */
package app.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
