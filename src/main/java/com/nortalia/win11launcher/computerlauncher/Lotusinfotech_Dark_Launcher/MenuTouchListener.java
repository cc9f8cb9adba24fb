package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.view.MotionEvent;
import android.view.View;

import app.launcher.HomeActivity;

/**
 * Forwards every touch to the shared gesture detector and always reports the event as consumed.
 */
public class MenuTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        new HomeActivity();
        // The detector is static, so the new instance above is not what handles the event.
        HomeActivity.gestureDetector.onTouchEvent(event);
    return  true;
  }
  }
