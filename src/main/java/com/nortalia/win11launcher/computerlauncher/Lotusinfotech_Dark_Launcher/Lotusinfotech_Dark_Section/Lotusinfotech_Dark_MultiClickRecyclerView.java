package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_Section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for a letter index: a finger pressed on it and slid along clicks each item it
 * enters, once per item, so one stroke over the rail walks the list letter by letter.
 */
public class Lotusinfotech_Dark_MultiClickRecyclerView extends RecyclerView {
    /**
     * The item clicked last in the current stroke. It is cleared on up or cancel, so a new stroke
     * can click the same item again.
     */
    private View lastClicked;

    public Lotusinfotech_Dark_MultiClickRecyclerView(Context context) {
        super(context);
    }

    public Lotusinfotech_Dark_MultiClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Lotusinfotech_Dark_MultiClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every stroke is handled here, so the items never see a touch of their own.
        super.onInterceptTouchEvent(event);
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Over a gap or padding this is null. Nothing is clicked and lastClicked is kept,
                // so crossing a gap back onto the same item does not click it twice.
                View child = findChildViewUnder(event.getX(), event.getY());
                if (child != null && child != lastClicked) {
                    lastClicked = child;
                    child.performClick();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastClicked = null;
                break;
            default:
                break;
        }
        // Scrolling still works when the letters do not fit.
        super.onTouchEvent(event);
        // Returning true keeps the rest of the stroke coming here, even where no item is under the
        // finger.
        return true;
    }
}
