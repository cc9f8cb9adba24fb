// Stand-in for the ad helper module (not served): the ad gate, the network selector (0 = none,
// 1 = Google, 2 = Facebook, 3 = alternate), the alternation counters and the ad unit ids. No ad
// account exists here, so the gate stays closed and the ids are empty.
package ads;

import android.content.Context;

public class AdConfig {
    public static int adNetwork = 0;
    public static int adCounter = 0;
    public static int mixCounter = 0;

    public AdConfig(Context context) {
    }

    public static boolean canShowAds(Context context) {
        return AdSettings.adNetwork != 0 || AdSettings.adType != 0;
    }

    public static boolean isAdsEnabled(Context context) {
        return canShowAds(context);
    }

    public static boolean shouldShowAds(Context context) {
        return canShowAds(context);
    }

    public String getGoogleNativeId() {
        return "";
    }

    public String getFacebookNativeId() {
        return "";
    }

    public String getNativeAdId() {
        return "";
    }

    public String getAdmobNativeId() {
        return "";
    }

    public String getFacebookNativeAdId() {
        return "";
    }

    public String getFacebookInterstitialId() {
        return "";
    }

    public String getGoogleRewardedId() {
        return "";
    }
}
