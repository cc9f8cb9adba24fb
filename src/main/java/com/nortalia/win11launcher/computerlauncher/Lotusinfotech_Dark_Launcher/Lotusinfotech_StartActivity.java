/*
 * Runs the onboarding's final step. The start button shows a loading dialog and requests an
 * interstitial through AppUtils, handing its callbacks to AdLoadListener. A loaded ad is shown at
 * once. On a load error, ProceedTask later calls continueAfterAd, which records the first launch
 * and swaps this screen for the main one, and then closes the dialog. The listener reads the
 * activity's interstitialAd and loadingDialog through its owner, so those fields are shared with
 * the callbacks.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nortalia.win11launcher.computerlauncher.R;

import app.launcher.AppUtils;
import app.launcher.PrivacyClickListener;
import helper.Preferences;

/**
 * The last onboarding screen: shows an interstitial, marks the first launch as done and opens the
 * main screen.
 */
public class Lotusinfotech_StartActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotusinfotech_activity_start);
        findViewById(R.id.tv_privacy).setOnClickListener(new PrivacyClickListener(this));
        // Each tap opens another loading dialog and starts another load, replacing both fields
        // that the listener later reads through its owner.
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            loadingDialog = AppUtils.showLoadingDialog(this);
            interstitialAd = AppUtils.loadInterstitial(this, new AdLoadListener(this, this));
        });
    }

    public void continueAfterAd(Activity activity) {
        // Constructing Preferences assigns its static sharedPreferences from the application
        // context, which the next line reads.
        new Preferences(activity);
        // Stores 1 under "Firsttimelaunch" in "launcher_prefs"; apply() writes it in the
        // background.
        Preferences.sharedPreferences.edit().putInt("Firsttimelaunch", 1).apply();
        activity.startActivity(new Intent(activity, Lotusinfotech_Dark_MainActivity.class));
        // Finishing drops this screen so it is not left beneath the main screen.
        activity.finish();
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_StartActivity host;

        public InterstitialLoadCallback(Lotusinfotech_StartActivity host) {
            this.host = host;
        }
    }

    public static final class AdLoadListener implements InterstitialAdListener {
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
            // After a load error the screen waits 2000 ms, then ProceedTask moves on to the main
            // screen.
            Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            (new Handler()).postDelayed(new ProceedTask(this), 2000L);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The ad is shown only when the owner's stored ad reports itself loaded, and the
            // loading dialog is dismissed first.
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

        public AdLoadListener(Lotusinfotech_StartActivity owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        public static final class ProceedTask implements Runnable {
            public final AdLoadListener listener;

            @Override
            public final void run() {
                this.listener.owner.continueAfterAd(this.listener.activity);
                this.listener.owner.loadingDialog.dismiss();
            }

            public ProceedTask(AdLoadListener listener) {
                this.listener = listener;
            }
        }
    }
}
