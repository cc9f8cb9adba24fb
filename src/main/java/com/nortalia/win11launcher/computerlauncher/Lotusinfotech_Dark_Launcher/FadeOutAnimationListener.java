/*
 * Once the listened animation finishes, sets the main activity's static start menu view to GONE
 * and its taskbar to VISIBLE, the same end state as the fade-in listener.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeOutAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.GONE);

        // Make the second view visible
        Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.VISIBLE);

    }
}
