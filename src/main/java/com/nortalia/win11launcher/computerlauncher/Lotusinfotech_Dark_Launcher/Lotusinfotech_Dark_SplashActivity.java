/*
 * Launch screen. onCreate sets the layout, publishes the activity in the static instance field,
 * starts ad initialisation with SplashAdListener as the callback, and asks RemoteConfigClient to
 * fetch and activate. It also toasts whether a network is available. After 6000 ms, a stored flag
 * picks the next screen and an app-open ad is shown if one is available. SplashAdListener reads
 * instance, so the field is assigned before ad initialisation begins.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ads.sdk.adssdk.AppOpenManager;
import com.nortalia.win11launcher.computerlauncher.R;
import com.google.android.gms.ads.MobileAds;

import base.BaseActivity;

import helper.Preferences;
import helper.RemoteConfigListener;

import remoteconfig.RemoteConfigClient;

import java.util.HashMap;

public class Lotusinfotech_Dark_SplashActivity extends BaseActivity {
    public static int launchCount = 1;
    /**
     * SplashAdListener builds its Preferences from this, so it is set before ads initialise; it is
     * not cleared when the activity is destroyed.
     */
    public static Lotusinfotech_Dark_SplashActivity instance;
    /**
     * Created on the main thread, so the delayed launch runs there; onDestroy removes every
     * pending callback it holds.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotusinfotechdark_splash);

        instance = this;

        MobileAds.a(this, new SplashAdListener());

        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            PackageInfo pInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            String version = pInfo.versionName;
            hashMap.put("force_update_current_version", version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RemoteConfigClient.getInstance().fetchAndActivate(this, new RemoteConfigListener(this));

        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network. The check only chooses a
        // toast and never delays or blocks the launch.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Toast.makeText(instance, "Internet On !!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(instance, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }


        // Removed in onDestroy, so a splash closed early launches nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "Firsttimelaunch" reads 0 when missing, so a fresh install goes to the Getstart
                // screen and the splash finishes. Only a stored 1 opens the main activity, and
                // that branch does not finish the splash.
                int firstLaunchDone = Preferences.sharedPreferences.getInt("Firsttimelaunch", 0);
                if (firstLaunchDone == 1) {
                    startActivity(new Intent(Lotusinfotech_Dark_SplashActivity.this, Lotusinfotech_Dark_MainActivity.class));
                } else {
                    startActivity(new Intent(Lotusinfotech_Dark_SplashActivity.this, Lotusinfotech_Dark_Getstart.class));
                    finish();
                }

                // Runs on both branches, after the next screen has been started.
                AppOpenManager.showAdIfAvailable();
            }
        }, 6000);


    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
