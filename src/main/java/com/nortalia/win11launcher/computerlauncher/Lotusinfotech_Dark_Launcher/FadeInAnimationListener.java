/*
 * When the animation it listens to ends, hides the main activity's start menu view and shows its
 * taskbar view, both reached through that activity's static fields.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeInAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.GONE);

        // Make the second view visible
        Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.VISIBLE);

    }
}
