// Stand-in for the ad helper module (not served): the ad settings under this name (see ads.AdConfig).
package y2;

import android.content.Context;

public final class AdConfig extends ads.AdConfig {
    public static int nativeAdProvider = 0;

    public AdConfig(Context context) {
        super(context);
    }
}
