package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;

/**
 * Runs after a failed interstitial load, so the user moves on without an ad and the loading dialog
 * does not stay up.
 */
public final class AdRetryTask implements Runnable {
    private final AdLoadListener listener;

    public AdRetryTask(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Lotusinfotech_Dark_LauncherSettings settings = listener.settings;
        Activity activity = listener.activity;
        settings.proceed(activity);
        listener.settings.progressDialog.dismiss();

    }
}
