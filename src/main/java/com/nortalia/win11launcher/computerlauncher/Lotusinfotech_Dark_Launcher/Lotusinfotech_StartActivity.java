package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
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
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            loadingDialog = AppUtils.showLoadingDialog(this);
            interstitialAd = AppUtils.loadInterstitial(this, new Lotusinfotech_StartActivity$AdLoadListener(this, this));
        });
    }

    public void continueAfterAd(Activity activity) {
        new Preferences(activity);
        Preferences.sharedPreferences.edit().putInt("Firsttimelaunch", 1).apply();
        activity.startActivity(new Intent(activity, Lotusinfotech_Dark_MainActivity.class));
        activity.finish();
    }

    /** Holds the screen that a loaded interstitial belongs to. */
    public static final class InterstitialLoadCallback {
        public final Lotusinfotech_StartActivity host;

        public InterstitialLoadCallback(Lotusinfotech_StartActivity host) {
            this.host = host;
        }
    }
}
