/*
 * Ad initialisation callback: once initialisation completes, it loads an app-open ad, but only
 * when Preferences built on the splash instance returns non-null data.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

import com.ads.sdk.adssdk.AppOpenManager;

import ads.AdsInitListener;

import helper.Preferences;

public final class SplashAdListener implements AdsInitListener {
    @Override
    public void onInitializationComplete() {
        if (new Preferences(Lotusinfotech_Dark_SplashActivity.instance).getData() != null) {
            AppOpenManager.loadAd();
        }
    }
}
