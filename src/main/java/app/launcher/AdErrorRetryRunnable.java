/*
 * Runs after an interstitial error: asks the fragment to load the ad again for the listener's
 * activity, then dismisses the fragment's loading dialog.
 */
package app.launcher;

public final class AdErrorRetryRunnable implements Runnable {
    public final IconPackAdListener adListener;

    public AdErrorRetryRunnable(IconPackAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.fragment.loadInterstitial(adListener.activity);
        adListener.fragment.loadingDialog.dismiss();
    }
}
