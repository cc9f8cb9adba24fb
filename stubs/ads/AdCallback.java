// Stand-in for the ad helper module (not served): full-screen ad events.
package ads;

public abstract class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad() {
    }
}
