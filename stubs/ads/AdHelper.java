// Stand-in for the ad helper module (not served): the ad settings under this name (see AdConfig).
package ads;

import android.content.Context;

public final class AdHelper extends AdConfig {
    public static int nativeAdCount = 0;
    public static int nativeAdCounter = 0;

    public AdHelper(Context context) {
        super(context);
    }
}
