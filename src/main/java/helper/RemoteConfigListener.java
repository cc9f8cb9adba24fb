/*
 * Logs, under the "RemoteConfig" tag, whether the finished remote-config fetch was activated; it
 * keeps the given activity but does nothing else with it.
 */
package helper;

import android.app.Activity;
import android.util.Log;

import remoteconfig.RemoteConfigClient;

/**
 * Told when the splash screen's remote-config fetch has finished.
 */
public final class RemoteConfigListener implements RemoteConfigClient.OnCompleteListener {
    public final Activity activity;

    public RemoteConfigListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean activated) {
        Log.d("RemoteConfig", "fetch finished, activated: " + activated);
    }
}
