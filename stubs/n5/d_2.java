// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the native-ad loader. A native load never calls back here.
package n5;

import android.content.Context;

public final class d_2 {
    public d_2(Context context, u5.a3 loader) {
    }

    public void a(e_2 request) {
    }
}
