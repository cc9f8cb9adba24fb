package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class Lotusinfotech_Dark_Activity_Permission$InterstitialListener implements InterstitialAdListener {
    public final Activity val$activity;
    public final Lotusinfotech_Dark_Activity_Permission this$0;

    public Lotusinfotech_Dark_Activity_Permission$InterstitialListener(Lotusinfotech_Dark_Activity_Permission permission, Activity activity) {
        this$0 = permission;
        val$activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows only when the ad reports loaded; the loading dialog is closed first so it does not
        // cover the interstitial.
        if (this$0.interstitialAd != null && this$0.interstitialAd.isAdLoaded()) {
            this$0.loadingDialog.dismiss();
            this$0.interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onError:n ");
        stringBuilder.append(adError.getErrorCode());
        stringBuilder.append(" ");
        stringBuilder.append(adError.getErrorMessage());
        Log.i("ok", stringBuilder.toString());
        // An ad failure never blocks the flow: after 2000 ms the retry task proceeds and dismisses
        // the loading dialog.
        new Handler().postDelayed(new Lotusinfotech_Dark_Activity_Permission$InterstitialListener$RetryTask(this), 2000);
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
