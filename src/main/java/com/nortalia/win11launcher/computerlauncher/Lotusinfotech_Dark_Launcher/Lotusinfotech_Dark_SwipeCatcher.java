/*
 * A RelativeLayout that watches for vertical flings and turns each one into an action picked by a
 * saved preference. Touches that reach the layout itself go through touchDetector, which also
 * opens the launcher settings on a long press. Touches passed on to child views are watched
 * through interceptDetector, so flings that start over a child are still seen. Both listeners
 * apply the same direction and speed test, then call performSwipeUpAction or
 * performSwipeDownAction. Those methods read "ges_swipe_up" or "ges_swipe_down" from the "mypref"
 * preferences on every call, so a changed setting applies on the next fling without rebuilding the
 * view.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.launcher.AppUtils;

public class Lotusinfotech_Dark_SwipeCatcher extends RelativeLayout {

    public Context context;
    /**
     * Fed from onTouchEvent; its listener also opens the settings screen on a long press.
     */
    public GestureDetector touchDetector;
    /**
     * Fed from onInterceptTouchEvent, so it also sees events headed for child views; its listener
     * handles flings only.
     */
    public GestureDetector interceptDetector;

    /**
     * With no saved choice the default "4" is used, so swiping down opens the search screen. A
     * stored number outside 0 to 5 matches no branch, and nothing happens.
     */
    public final void performSwipeDownAction() {
        // 0-3: system actions, 4: search screen, 5: slide in the panel
        int action = Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_down", "4"));
        if (action == 0) {
            AppUtils.performSystemAction(context, "lock");
        } else if (action == 1) {
            AppUtils.performSystemAction(context, "recent");
        } else if (action == 2) {
            AppUtils.performSystemAction(context, "notification");
        } else if (action == 3) {
            AppUtils.performSystemAction(context, "power");
        } else if (action == 4) {
            Intent appIntent = new Intent(context, Lotusinfotech_Dark_SearchActivity2.class);
            // The search screen opens without a transition.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(appIntent);
            return;
        } else if (action == 5) {
            // Acts only while the panel exists and is GONE. If it is already visible, the swipe is
            // ignored, so repeated swipes do not replay the slide-in.
            if (Lotusinfotech_Dark_MainActivity.startMenuView != null && Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility() == View.GONE) {
                Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.VISIBLE);
                // taskbarView is used without its own null check; it is assumed to be set whenever
                // startMenuView is.
                Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.GONE);
                YoYo.with(Techniques.SlideInUp).duration(150).playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
                if (AppUtils.isFullScreenMode(context)) {
                    Lotusinfotech_Dark_MainActivity.applyAlternateMode();
                } else {
                    Lotusinfotech_Dark_MainActivity.applyDefaultMode();
                }
            }
            return;
        }
    }

    /**
     * Same mapping as performSwipeDownAction, but read from "ges_swipe_up" with default "5", so an
     * unset preference slides the panel in; any change to the mapping has to be made in both
     * methods.
     */
    public final void performSwipeUpAction() {
        // 0-3: system actions, 4: search screen, 5: slide in the panel
        int action = Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_up", "5"));
        if (action == 0) {
            AppUtils.performSystemAction(context, "lock");
        } else if (action == 1) {
            AppUtils.performSystemAction(context, "recent");
        } else if (action == 2) {
            AppUtils.performSystemAction(context, "notification");
        } else if (action == 3) {
            AppUtils.performSystemAction(context, "power");
        } else if (action == 4) {
            Intent appIntent = new Intent(context, Lotusinfotech_Dark_SearchActivity2.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(appIntent);
            return;
        } else if (action == 5) {
            if (Lotusinfotech_Dark_MainActivity.startMenuView != null && Lotusinfotech_Dark_MainActivity.startMenuView.getVisibility() == View.GONE) {
                Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.VISIBLE);
                Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.GONE);
                YoYo.with(Techniques.SlideInUp).duration(150).playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
                if (AppUtils.isFullScreenMode(context)) {
                    Lotusinfotech_Dark_MainActivity.applyAlternateMode();
                } else {
                    Lotusinfotech_Dark_MainActivity.applyDefaultMode();
                }
            }
            return;
        }
    }

    public Lotusinfotech_Dark_SwipeCatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.touchDetector = new GestureDetector(context, new SwipeTapListener());
        this.interceptDetector = new GestureDetector(context, new SwipeFlingListener());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The intercept detector only observes: the parent class's decision is returned, so child
        // views keep receiving their events while flings across them still trigger actions.
        this.interceptDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.touchDetector.onTouchEvent(event);
        // Returning true claims the gesture from ACTION_DOWN; otherwise the layout would get no
        // later MOVE or UP events, and touchDetector could never report a fling or a long press.
        return true;
    }

    public final class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Rejects horizontal flings: if the finger moved more than 120 px left or right at
            // over 200 px/s in x, nothing happens, even when the vertical motion would also
            // qualify.
            if ((e1.getX() - e2.getX() <= 120.0f || Math.abs(velocityX) <= 200.0f) && (e2.getX() - e1.getX() <= 120.0f || Math.abs(velocityX) <= 200.0f)) {
                // Upward means y shrinks. Example: y from 900 to 600 with velocityY -1500 gives
                // 300 > 120 and 1500 > 200, so the swipe-up action runs.
                if (e1.getY() - e2.getY() > 120.0f && Math.abs(velocityY) > 200.0f) {
                    performSwipeUpAction();
                    return true;
                }
                if (e2.getY() - e1.getY() <= 120.0f || Math.abs(velocityY) <= 200.0f) {
                    return false;
                }
                performSwipeDownAction();
                return true;
            }
            return false;
        }
    }

    public final class SwipeTapListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent event) {
            return super.onDown(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1.getX() - e2.getX() <= 120.0f || Math.abs(velocityX) <= 200.0f) && (e2.getX() - e1.getX() <= 120.0f || Math.abs(velocityX) <= 200.0f)) {
                if (e1.getY() - e2.getY() > 120.0f && Math.abs(velocityY) > 200.0f) {
                    performSwipeUpAction();
                    return true;
                }
                if (e2.getY() - e1.getY() <= 120.0f || Math.abs(velocityY) <= 200.0f) {
                    return false;
                }
                performSwipeDownAction();
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            context.startActivity(new Intent(context, Lotusinfotech_Dark_LauncherSettings.class));
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);
        }
    }

}
