/*
 * Interstitial listener for IconPackFragment. When an ad loads and the fragment's interstitialAd
 * reports it ready, the loading dialog is dismissed and the ad shown; on error the code and
 * message are logged and, 2000 ms later, AdErrorRetryRunnable requests a new load and dismisses
 * the dialog. The other four callbacks do nothing.
 */
package app.launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class IconPackAdListener implements InterstitialAdListener {
    public final Activity activity;
    public final IconPackFragment fragment;

    public IconPackAdListener(IconPackFragment iconPackFragment, Activity activity) {
        fragment = iconPackFragment;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        InterstitialAd interstitialAd = fragment.interstitialAd;
        // Checks the fragment's own ad rather than the ad argument; a null field skips showing and
        // leaves the dialog open.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            fragment.loadingDialog.dismiss();
            fragment.interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("ok", new StringBuilder("onError:n ").append(adError.getErrorCode()).append(" ").append(adError.getErrorMessage()).toString());
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new AdErrorRetryRunnable(this), 2000);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
