// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): starts a native-ad loader builder.
package u5;

import android.content.Context;

public final class j_2 {
    public j_2(n_2 client, Context context, String adUnitId, x6.xt adapterCreator) {
    }

    public g0_2 d(Context context, boolean flag) {
        return new g0_2();
    }
}
