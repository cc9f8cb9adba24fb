package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base touch handler that tells a tap from a 500 ms long press. Subclasses must override
 * onSingleTap and onLongPress, because the base versions throw.
 */
public class LongPressTouchListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
            onLongPress();
        }
    };
    public boolean longPressTriggered = false;
    public float startX = 0.0f;
    public float startY = 0.0f;

    public Context context;
    public Handler handler = new Handler();

    public LongPressTouchListener(Context context) {
        this.context = context;
    }

    public void onSingleTap() {
        throw null;
    }

    public void onLongPress() {
        throw null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // A press resets the flag and schedules the long press. startX and startY
        // stay available to subclasses as the press origin.
        if (action == MotionEvent.ACTION_DOWN) {
            this.longPressTriggered = false;
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            this.startX = event.getRawX();
            this.startY = event.getRawY();
            this.handler.postDelayed(this.longPressTask, 500);
        } else if (action == MotionEvent.ACTION_UP) {
            this.handler.removeCallbacks(this.longPressTask);
            // A release counts as a tap only if the horizontal drift is 2 px or less and
            // the long press has not fired. Vertical drift is not checked here.
            if (Math.abs(event.getRawX() - this.downX) <= 2.0f && !this.longPressTriggered) {
                onSingleTap();
                return false;
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            // ACTION_CANCEL drops the pending long press. Other actions are consumed
            // and ignored.
            if (action != MotionEvent.ACTION_CANCEL) {
                return true;
            }
            this.handler.removeCallbacks(this.longPressTask);
        } else if (event.getRawY() - this.downY > 20.0f || event.getRawY() - this.downY < -20.0f || event.getRawX() - this.downX > 20.0f || event.getRawX() - this.downX < -20.0f) {
            // moved too far for a long press
            this.handler.removeCallbacks(this.longPressTask);
        } else {
            return true;
        }
        return true;
    }
}
