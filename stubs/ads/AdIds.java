// Stand-in for the ad helper module (not served): the ad settings under this name (see AdConfig).
package ads;

import android.content.Context;

public final class AdIds extends AdConfig {
    public AdIds(Context context) {
        super(context);
    }
}
