/*
 * Runs 100 ms after an accent swatch tap. It marks the launcher for reload and then restarts the
 * main activity.
 */
package app.launcher;

import android.content.Intent;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_MainActivity;

public final class RestartLauncherRunnable implements Runnable {
    public final ColorSwatchClickListener listener;

    @Override
    public final void run() {
        AppUtils.needsReload = true;
        // isAdded prevents startActivity on a detached fragment, where it would throw
        // IllegalStateException.
        if (this.listener.group != null && this.listener.fragment.isAdded()) {
            this.listener.fragment.startActivity(new Intent(this.listener.fragment.context, Lotusinfotech_Dark_MainActivity.class));
        }
    }

    public RestartLauncherRunnable(ColorSwatchClickListener colorSwatchClickListener) {
        this.listener = colorSwatchClickListener;
    }
}
