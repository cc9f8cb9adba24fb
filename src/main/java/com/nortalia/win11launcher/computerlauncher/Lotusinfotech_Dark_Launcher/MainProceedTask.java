/*
 * Runs the main activity's proceed step for the listener's activity, then dismisses the loading
 * dialog. The interstitial error callback posts it two seconds later.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

public class MainProceedTask implements Runnable {
    public final MainInterstitialListener listener;

    public MainProceedTask(MainInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mainActivity.proceed(listener.activity);
        listener.mainActivity.loadingDialog.dismiss();
    }
}
