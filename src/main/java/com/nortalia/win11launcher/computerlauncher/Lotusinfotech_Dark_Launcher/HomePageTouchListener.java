package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.MotionEvent;
import android.view.View;

import app.launcher.HomeFragment;

/**
 * Forwards every touch to the gesture detector of the page it belongs to and always reports the
 * event as consumed.
 */
public class HomePageTouchListener implements View.OnTouchListener {
    public final HomeFragment page;

    public HomePageTouchListener(HomeFragment page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        page.gestureDetector.onTouchEvent(event);
    // Returning true claims the whole gesture, so v's own click and long-click listeners never
    // fire.
    return  true;
  }
  }
