package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener implements InterstitialAdListener {
    public final Activity val$activity;
    public final Lotusinfotech_Dark_FingerPrintActivity this$0;

    public Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener(Lotusinfotech_Dark_FingerPrintActivity lotusinfotech_Dark_FingerPrintActivity, Activity activity) {
        this$0 = lotusinfotech_Dark_FingerPrintActivity;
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
        new Handler().postDelayed(new Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener$RetryTask(this), 2000);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // After a shown ad the screen goes on to the fingerprint prompt.
        this$0.proceed(val$activity);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
