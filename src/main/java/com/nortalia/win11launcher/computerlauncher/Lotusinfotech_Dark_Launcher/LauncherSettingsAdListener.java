/*
 * Ad callback for the launcher settings screen. Closing the ad or failing to load it both clear
 * the host's interstitialAd reference to null, and the loaded and opened events are left empty.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

public final class LauncherSettingsAdListener extends ads.AdCallback {
    public final Lotusinfotech_Dark_LauncherSettings.InterstitialLoadCallback owner;

    public LauncherSettingsAdListener(Lotusinfotech_Dark_LauncherSettings.InterstitialLoadCallback callback) {
        this.owner = callback;
    }

    @Override // ads.AdCallback
    public void onAdLoaded() {
    }

    @Override // ads.AdCallback
    public void onAdClosed() {
        this.owner.host.interstitialAd = null;
    }

    @Override // ads.AdCallback
    public void onAdOpened() {
    }

    @Override // ads.AdCallback
    public void onAdFailedToLoad() {
        this.owner.host.interstitialAd = null;
    }
}
