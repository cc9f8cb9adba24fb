package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

/**
 * Continues past the ad once an ad load has failed and the delay has passed.
 */
public final class Lotusinfotech_StartActivity$AdLoadListener$AdRetryRunnable implements Runnable {
    public final Lotusinfotech_StartActivity$AdLoadListener listener;

    @Override
    public final void run() {
        // Continues the flow before closing the loading dialog that was shown while the ad loaded.
        this.listener.owner.continueAfterAd(this.listener.activity);
        this.listener.owner.loadingDialog.dismiss();
    }

    public Lotusinfotech_StartActivity$AdLoadListener$AdRetryRunnable(Lotusinfotech_StartActivity$AdLoadListener listener) {
        this.listener = listener;
    }
}
