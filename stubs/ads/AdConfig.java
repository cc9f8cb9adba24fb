// Stand-in for the ad helper module (not served): the ad gate, the alternation counter and the ad
// unit ids. No ad account exists here, so the gate is closed and the ids are empty.
package ads;

import android.content.Context;

public final class AdConfig {
    public static int adCounter = 0;

    public AdConfig(Context context) {
    }

    public static boolean canShowAds(Context context) {
        return AdSettings.adNetwork != 0;
    }

    public String getGoogleNativeId() {
        return "";
    }

    public String getFacebookNativeId() {
        return "";
    }

    public String getFacebookInterstitialId() {
        return "";
    }
}
