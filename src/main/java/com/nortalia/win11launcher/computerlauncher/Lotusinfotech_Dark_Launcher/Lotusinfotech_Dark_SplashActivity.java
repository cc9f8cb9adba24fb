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
import com.google.firebase.remoteconfig.internal.a_2;

import activation.ActivateCallback;

import base.BaseActivity;

import callbacks.ResultCallbacks;

import core.AppComponents;

import fetch.FetchIfExpiredTask;

import helper.Preferences;
import helper.RemoteConfigListener;

import remoteconfig.ApplyOptionsTask;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigOptions;
import remoteconfig.RemoteConfigProvider;

import tasks.TaskUtils;

import java.util.HashMap;

/**
 * Splash screen: sets up ads and remote config, then routes the user onward after six seconds.
 */
public class Lotusinfotech_Dark_SplashActivity extends BaseActivity {
    public static int launchCount = 1;
    public static Lotusinfotech_Dark_SplashActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotusinfotechdark_splash);

        // Static so SplashAdListener can reach this activity; the reference outlives the activity.
        instance = this;

        MobileAds.a(this, new SplashAdListener());

        RemoteConfigClient mFirebaseRemoteConfig;
        mFirebaseRemoteConfig = AppComponents.getInstance().getComponent(RemoteConfigProvider.class).getDefaultClient();
        RemoteConfigOptions.Builder builder = new RemoteConfigOptions.Builder();
        // A zero fetch interval means every launch may fetch remote config instead of using the
        // cached values.
        builder.minimumFetchInterval = 0L;
        final RemoteConfigOptions configSettings = new RemoteConfigOptions(builder);
        TaskUtils.callAsync(mFirebaseRemoteConfig.executor, new ApplyOptionsTask(mFirebaseRemoteConfig, configSettings));

        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            PackageInfo pInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            String version = pInfo.versionName;
            // This map is filled but never passed on.
            hashMap.put("force_update_current_version", version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        a_2 fetchHandler = mFirebaseRemoteConfig.fetchHandler;
        // Uses the stored interval when one is set, otherwise the a_2.i default.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", a_2.i);
        fetchHandler.e.b()
                .chainTask(fetchHandler.c, new FetchIfExpiredTask(fetchHandler, minimumFetchInterval))
                .mapResult(ResultCallbacks.DEFAULT)
                .chainOnSuccess(mFirebaseRemoteConfig.executor, new ActivateCallback(mFirebaseRemoteConfig))
                .addCompleteListener(this, new RemoteConfigListener(this));

        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Toast.makeText(instance, "Internet On !!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(instance, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A value of 1 marks a returning user; anything else, including a missing key (0),
                // goes to the onboarding screen.
                int m = Preferences.sharedPreferences.getInt("Firsttimelaunch", 0);
                if (m == 1) {
                    // Unlike the onboarding path, this one does not call finish(), so the splash
                    // stays on the back stack.
                    startActivity(new Intent(Lotusinfotech_Dark_SplashActivity.this, Lotusinfotech_Dark_MainActivity.class));
                } else {
                    startActivity(new Intent(Lotusinfotech_Dark_SplashActivity.this, Lotusinfotech_Dark_Getstart.class));
                    finish();
                }

                // Runs on both paths, after navigation has started.
                AppOpenManager.showAdIfAvailable();
            }
        }, 6000);


    }
}
