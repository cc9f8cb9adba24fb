/*
 * Widget view that turns gestures over a home-screen widget into launcher actions by watching
 * touches before the widget gets them. A press records its time and position. On release, a slow
 * press that barely moved calls the stored long-click listener, and a horizontal swipe turns the
 * main pager. An upward swipe opens the start menu, and a downward swipe opens search. Only a
 * release can return true, so the widget still receives the down and move events.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SearchActivity2;

public final class SwipeWidgetHostView extends AppWidgetHostView {
    public Context context;
    public float downX;
    public float downY;
    public long pressTime;
    /**
     * Held here instead of on the View, so this listener fires only from the release check in
     * onInterceptTouchEvent.
     */
    public OnLongClickListener longClickListener;

    public SwipeWidgetHostView(Context context) {
        super(context);
        this.downX = 0.0F;
        this.downY = 0.0F;
        this.context = context;
    }

    public View getDefaultView() {
        return super.getDefaultView();
    }

    @SuppressLint({"WrongConstant"})
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            boolean handled = false;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.pressTime = System.currentTimeMillis();
                    // Stops the parent from intercepting the gesture, so swipes over the widget
                    // reach this view's release handling.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    long now = System.currentTimeMillis();
                    // A press longer than 200 ms that moved no more than 50 px counts as a long
                    // click; a swipe is left to the branches below.
                    if (now - this.pressTime > 200L && this.longClickListener != null
                            && Math.abs(ev.getX() - this.downX) <= 50.0F && Math.abs(ev.getY() - this.downY) <= 50.0F) {
                        this.longClickListener.onLongClick(this);
                        handled = true;
                    }

                    float upX = ev.getX();
                    float upY = ev.getY();
                    // Horizontal moves are checked first, so a diagonal swipe past 50 px on both
                    // axes turns the page; e.g. down at x 300 and up at x 200 is a 100 px swipe to
                    // the next page.
                    if (downX - upX > 50.0F) {
                        ViewPager viewPager = Lotusinfotech_Dark_MainActivity.viewPager;
                        if (viewPager != null) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }

                        return true;
                    }

                    if (upX - downX > 50.0F) {
                        ViewPager pager = Lotusinfotech_Dark_MainActivity.viewPager;
                        if (pager != null) {
                            pager.setCurrentItem(pager.getCurrentItem() - 1);
                        }

                        return true;
                    }

                    // On an upward swipe the start menu slides in and the taskbar hides. The
                    // drawer layout jumps to y 300, and 150 ms later PanelHideRunnable moves it
                    // up.
                    if (downY - upY > 50.0F) {

                        Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.VISIBLE);
                        Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.GONE);
                        YoYo.with(Techniques.SlideInUp).duration(300).playOn(Lotusinfotech_Dark_MainActivity.startMenuView);
                        if (BottomPagerFragment.mainLayout != null) {

                            BottomPagerFragment.mainLayout.setY(300);
                            new Handler().postDelayed(new PanelHideRunnable(), 150);
                        }

                        return true;
                    }

                    if (upY - downY > 50.0F) {

                        Intent intent = new Intent(context, Lotusinfotech_Dark_SearchActivity2.class);
                        // The new-task flag is needed because the context given to this view need
                        // not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }

                    // The start point is reset only when no swipe fired.
                    this.downX = 0.0F;
                    this.downY = 0.0F;
                    return handled;
                }
            }

            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public void setOnLongClickListener(OnLongClickListener l) {
        this.longClickListener = l;
    }
}
