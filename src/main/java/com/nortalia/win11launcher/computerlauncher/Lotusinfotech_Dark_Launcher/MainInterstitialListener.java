package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the interstitial once it loads, or goes on without it two seconds after an error.
 */
public class MainInterstitialListener implements InterstitialAdListener {
    /**
     * Supplies the interstitial and the loading dialog. The activity field is what proceed is
     * called with.
     */
    public final Lotusinfotech_Dark_MainActivity mainActivity;
    public final Activity activity;

    public MainInterstitialListener(Lotusinfotech_Dark_MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown only when it exists and reports itself loaded, and the dialog is dismissed
        // first.
        if (mainActivity.interstitialAd != null && mainActivity.interstitialAd.isAdLoaded()) {
            mainActivity.loadingDialog.dismiss();
            mainActivity.interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error code and message are logged at info level under the tag "ok".
        Log.i("ok","onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
        // The delay is in milliseconds, so it fires two seconds later on the calling
        // thread's looper.
        new Handler().postDelayed(new MainProceedTask(this), 2000);
    }


    @Override
    public void onInterstitialDisplayed(Ad ad)
    {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
