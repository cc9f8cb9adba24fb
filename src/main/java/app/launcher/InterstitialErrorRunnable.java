package app.launcher;

/**
 * Scheduled after an interstitial error: it drops the failed ad and closes the loading dialog, so
 * the page is usable without the ad.
 */
public final class InterstitialErrorRunnable implements Runnable {
    public final InterstitialAdListenerImpl listener;

    @Override
    public final void run() {
        // The fragment no longer holds the failed ad, so nothing later treats it as present.
        this.listener.fragment.facebookInterstitial = null;
        this.listener.fragment.loadingDialog.dismiss();
    }

    public InterstitialErrorRunnable(InterstitialAdListenerImpl interstitialAdListenerImpl) {
        this.listener = interstitialAdListenerImpl;
    }
}
