/*
 * Works on two static views of the main activity, so it needs no reference of its own and acts on
 * whichever instance last set them; it changes views and so must run on the UI thread.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Hides the main activity's static banner and clears its holder background.
 */
public final class HideBannerRunnable implements Runnable {
    @Override
    @SuppressLint("ResourceAsColor")
    public final void run() {
        // GONE, unlike INVISIBLE, also frees the banner's layout space.
        Lotusinfotech_Dark_MainActivity.bannerLayout.setVisibility(View.GONE);
        Lotusinfotech_Dark_MainActivity.bannerHolder.setBackgroundColor(Color.TRANSPARENT);
    }
}
