package app.launcher;

/**
 * Scheduled after an interstitial error: it reloads the ad and closes the loading dialog.
 */
public final class InterstitialRetryRunnable implements Runnable {
    public final InterstitialAdListenerImpl listener;

    @Override
    public final void run() {
        this.listener.fragment.loadInterstitial(this.listener.activity);
        this.listener.fragment.loadingDialog.dismiss();
    }

    public InterstitialRetryRunnable(InterstitialAdListenerImpl interstitialAdListenerImpl) {
        this.listener = interstitialAdListenerImpl;
    }
}
