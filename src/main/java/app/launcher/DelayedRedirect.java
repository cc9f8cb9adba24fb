package app.launcher;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LiveFullActivity;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_LiveWallpaperService;
import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

/**
 * Runs a moment after a live wallpaper is downloaded: sends the user to the system's screen that
 * sets the app's own live wallpaper service, else to the live wallpaper chooser. The download
 * screen's next onResume (back from there) marks the change and returns to the main screen.
 * Without either screen it does that at once.
 */
public final class DelayedRedirect implements Runnable {
    public final Lotusinfotech_Dark_LiveFullActivity activity;

    public DelayedRedirect(Lotusinfotech_Dark_LiveFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The delayed post can fire after the screen is closing, or after needsRedirect was
        // cleared. In both cases nothing is launched.
        if (activity.isFinishing() || !activity.needsRedirect) {
            return;
        }
        try {
            // This names the app's own wallpaper service so the system screen opens with it
            // preselected.
            activity.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, Lotusinfotech_Dark_LiveWallpaperService.class)));
        } catch (ActivityNotFoundException notFound) {
            redirectToChooser();
        }
    }

    /**
     * This is the fallback when the direct set screen is missing.
     */
    private void redirectToChooser() {
        try {
            activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } catch (ActivityNotFoundException e) {
            // If neither wallpaper screen exists, the flag is cleared first so the next onResume
            // does not redirect again. Then the screen reloads, finishes and opens the main
            // screen.
            activity.needsRedirect = false;
            AppUtils.reload(activity);
            activity.finish();
            activity.startActivity(new Intent(activity, Lotusinfotech_Dark_MainActivity.class));
        }
    }
}
