// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): a rewarded ad. No ad can be had here: a load
// reports a network error to the callback on the main looper.
package e6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class b_2 {
    /**
     * No request is made; only the failure is posted.
     */
    public static void b(Context context, String adUnitId, n5.e_2 request, c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.g(new n5.j_2(2, "Network Error")));
    }

    public abstract void c(Activity activity, n5.m_2 rewardListener);
}
