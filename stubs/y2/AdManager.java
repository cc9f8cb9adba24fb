// Stand-in for the ad helper module (not served): the ad settings under this name (see ads.AdConfig).
package y2;

import android.content.Context;

public final class AdManager extends ads.AdConfig {
    public static int nativeAdCounter = 0;

    public AdManager(Context context) {
        super(context);
    }
}
