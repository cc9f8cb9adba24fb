// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the SDK's logger.
package x6;

import android.util.Log;

public final class f30 {
    private f30() {
    }

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
