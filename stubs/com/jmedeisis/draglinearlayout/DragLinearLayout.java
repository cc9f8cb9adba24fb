// Stand-in for com.jmedeisis:draglinearlayout (not served): a vertical LinearLayout whose children,
// made draggable with a handle, follow the finger and swap places with the draggable neighbour they
// pass, telling an OnViewSwapListener of each swap.
package com.jmedeisis.draglinearlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public class DragLinearLayout extends LinearLayout {

    /** Told after two children have changed places. */
    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private final Set<View> draggableChildren = new HashSet<>();
    private OnViewSwapListener swapListener;
    private View draggedChild;
    private float startRawY;
    private boolean layoutPending;
    private boolean movingSibling;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        this.swapListener = listener;
    }

    /** Makes a child draggable: a touch on its handle (any view inside it) starts the drag. */
    @SuppressLint("ClickableViewAccessibility")
    public void setViewDraggable(View child, View dragHandle) {
        if (child == null || dragHandle == null || child.getParent() != this) {
            Log.e("DragLinearLayout", child + " is not a child, cannot make draggable.");
            return;
        }
        draggableChildren.add(child);
        dragHandle.setOnTouchListener((handle, event) -> onHandleTouch(child, event));
    }

    public boolean isViewDraggable(View child) {
        return draggableChildren.contains(child);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        draggableChildren.clear();
        draggedChild = null;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // A child taken out while a swap moves it keeps its draggable mark; others lose it.
        if (!movingSibling) {
            draggableChildren.remove(child);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutPending = false;
    }

    private boolean onHandleTouch(View child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (child.getParent() != this) {
                    return false;
                }
                draggedChild = child;
                startRawY = event.getRawY();
                // The scrolling parent must not take the drag as a scroll.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Raised so it is drawn over the rows it passes.
                child.setTranslationZ(8f);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedChild != child) {
                    return false;
                }
                child.setTranslationY(event.getRawY() - startRawY);
                if (!layoutPending) {
                    swapIfPassed(child);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedChild == child) {
                    child.setTranslationY(0f);
                    child.setTranslationZ(0f);
                    draggedChild = null;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            default:
                return draggedChild == child;
        }
    }

    /** Swaps the dragged child with the draggable neighbour whose middle it has passed. */
    private void swapIfPassed(View child) {
        int index = indexOfChild(child);
        float middle = child.getTop() + child.getTranslationY() + child.getHeight() / 2f;
        View below = index + 1 < getChildCount() ? getChildAt(index + 1) : null;
        View above = index > 0 ? getChildAt(index - 1) : null;
        if (below != null && draggableChildren.contains(below) && middle > below.getTop() + below.getHeight() / 2f) {
            moveSibling(below, index + 1, index);
            startRawY += spanOf(below);
            notifySwap(child, index, below, index + 1);
        } else if (above != null && draggableChildren.contains(above) && middle < above.getTop() + above.getHeight() / 2f) {
            moveSibling(above, index - 1, index);
            startRawY -= spanOf(above);
            notifySwap(child, index, above, index - 1);
        }
    }

    /** Moves the neighbour, not the dragged child, so the child keeps its touch stream. */
    private void moveSibling(View sibling, int from, int to) {
        movingSibling = true;
        ViewGroup.LayoutParams params = sibling.getLayoutParams();
        removeViewAt(from);
        addView(sibling, to, params);
        movingSibling = false;
        layoutPending = true;
    }

    private static int spanOf(View view) {
        int span = view.getHeight();
        if (view.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) view.getLayoutParams();
            span += margins.topMargin + margins.bottomMargin;
        }
        return span;
    }

    private void notifySwap(View first, int firstPosition, View second, int secondPosition) {
        if (swapListener != null) {
            swapListener.onSwap(first, firstPosition, second, secondPosition);
        }
    }
}
