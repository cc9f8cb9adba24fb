package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Hides the drawer once the slide out animation is done, so it takes no touches, and shows the
 * taskbar again.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public HideAnimatorListener() {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Lotusinfotech_Dark_MainActivity.startMenuView.setVisibility(View.GONE);
        // The open start menu hid the taskbar; closing it shows the taskbar again.
        if (Lotusinfotech_Dark_MainActivity.taskbarView != null) {
            Lotusinfotech_Dark_MainActivity.taskbarView.setVisibility(View.VISIBLE);
        }
    }
}
