// Stand-in for the ad helper module's app-open ad (not served): there is never an ad to show.
package com.ads.sdk.adssdk;

public final class AppOpenManager {
    private AppOpenManager() {
    }

    public static void loadAd() {
    }

    public static void showAdIfAvailable() {
    }
}
