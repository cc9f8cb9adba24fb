/*
 * Ad callbacks for the wallpaper fragment's interstitial. When the ad loads it hides the progress
 * dialog and shows the ad; on an error it logs the code and message, and two seconds later
 * AdDismissRunnable continues the fragment's flow and closes the dialog. The remaining callbacks
 * do nothing.
 */
package app.launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener{
    public final WallpaperFragment fragment;
    public final Activity activity;

    @Override
    public final void onAdLoaded(Ad ad) {
        // The ad is shown only if the fragment still holds one that reports itself loaded.
        if (fragment.interstitialAd != null && fragment.interstitialAd.isAdLoaded()) {
            fragment.progressDialog.dismiss();
            fragment.interstitialAd.show();
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Log.i("ok", new StringBuilder().append("onError:n ").append(adError.getErrorCode()).append(" ").append(adError.getErrorMessage()).toString());
        (new Handler()).postDelayed(new AdDismissRunnable(this), 2000);
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
    }

    public InterstitialListener(WallpaperFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
