/*
 * Posted after an ad error, it calls proceed on the settings with the stored activity and then
 * dismisses the progress dialog.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

public final class SettingsProceedTask implements Runnable {
    private final SettingsInterstitialListener listener;

    public SettingsProceedTask(SettingsInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.settings.proceed(listener.activity);
        listener.settings.progressDialog.dismiss();

    }
}
