/*
 * Handles interstitial ad callbacks for Lotusinfotech_Dark_LauncherSettings. A loaded ad closes
 * the settings progress dialog and is shown. A load error posts SettingsProceedTask two seconds
 * later, which continues the settings flow. The other callbacks do nothing.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class SettingsInterstitialListener implements InterstitialAdListener {
    final Lotusinfotech_Dark_LauncherSettings settings;
    final Activity activity;

    public SettingsInterstitialListener(Lotusinfotech_Dark_LauncherSettings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The ad is shown only if the settings still hold it and it reports being loaded.
        if (settings.interstitialAd != null && settings.interstitialAd.isAdLoaded()) {
            settings.progressDialog.dismiss();
            settings.interstitialAd.show();
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        // The two-second delay runs on the main thread; the task reads settings and activity back
        // through this listener.
        new Handler().postDelayed(new SettingsProceedTask(this),2000);
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {

    }
}
