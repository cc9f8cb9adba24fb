package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to the interstitial ad: shows it once it has loaded, or continues without it 2 seconds
 * after an error.
 */
public final class Lotusinfotech_StartActivity$AdLoadListener implements InterstitialAdListener {
    public final Lotusinfotech_StartActivity owner;
    public final Activity activity;

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        (new Handler()).postDelayed((Runnable)(new Lotusinfotech_StartActivity$AdLoadListener$AdRetryRunnable(this)), 2000L);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad only if it reports as loaded, and closes the loading dialog first so it
        // does not cover the ad.
        if (owner.interstitialAd != null && owner.interstitialAd.isAdLoaded()) {
            owner.loadingDialog.dismiss();
            owner.interstitialAd.show();
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public Lotusinfotech_StartActivity$AdLoadListener(Lotusinfotech_StartActivity lotusinfotech_StartActivity, Activity activity) {
        this.owner = lotusinfotech_StartActivity;
        this.activity = activity;
    }
}
