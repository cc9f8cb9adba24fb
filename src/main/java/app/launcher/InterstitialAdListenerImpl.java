/*
 * Listens to a Facebook interstitial started by SearchSettingFragment and drives that fragment's
 * loading dialog. When the ad loads, the listener dismisses the dialog and shows the ad. On an
 * error it logs the code and the message, then schedules InterstitialErrorRunnable, which drops
 * the ad and closes the dialog. The click, impression, display and dismissal callbacks do nothing.
 */
package app.launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdListenerImpl implements InterstitialAdListener {
    public final Activity activity;
    public final SearchSettingFragment fragment;

    @Override
    public final void onAdLoaded(Ad ad) {
        // The ad is shown only if the fragment still holds a loaded ad, so a load reported after
        // the field was cleared does nothing.
        if (this.fragment.facebookInterstitial != null && this.fragment.facebookInterstitial.isAdLoaded()) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.facebookInterstitial.show();
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Log.i("ok", new StringBuilder("onError:n ").append(adError.getErrorCode()).append(" ").append(adError.getErrorMessage()).toString());
        // After 2 s the page goes on without the ad.
        new Handler().postDelayed(new InterstitialErrorRunnable(this), 2000);
    }

    public InterstitialAdListenerImpl(SearchSettingFragment searchSettingFragment, Activity activity) {
        this.fragment = searchSettingFragment;
        this.activity = activity;
    }
}
