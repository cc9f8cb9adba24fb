package app.launcher;

import android.annotation.SuppressLint;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Hides the main activity's static banner (8 is View.GONE) and clears its holder background.
 */
public final class HideBannerRunnable implements Runnable {
    @Override
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public final void run() {
        Lotusinfotech_Dark_MainActivity.bannerLayout.setVisibility(8);
        Lotusinfotech_Dark_MainActivity.bannerHolder.setBackgroundColor(0);
    }
}
