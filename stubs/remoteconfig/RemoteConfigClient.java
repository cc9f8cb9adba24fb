// Stand-in for Firebase Remote Config (not served): a fetch that completes on the main looper with
// no values activated.
package remoteconfig;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class RemoteConfigClient {
    private static final RemoteConfigClient INSTANCE = new RemoteConfigClient();

    private RemoteConfigClient() {
    }

    public static RemoteConfigClient getInstance() {
        return INSTANCE;
    }

    public void fetchAndActivate(Activity activity, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                listener.onComplete(false);
            }
        });
    }

    /** Told when a fetch has finished; {@code activated} is whether new values took effect. */
    public interface OnCompleteListener {
        void onComplete(boolean activated);
    }
}
