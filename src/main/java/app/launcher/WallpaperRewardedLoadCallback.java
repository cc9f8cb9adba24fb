/*
 * Callback for WallpaperFragment's static rewardedAd. g logs error.b, clears rewardedAd and
 * dismisses the progress dialog after 5000 ms; h stores the received object as rewardedAd, calls
 * its c with the host activity and a new RewardAdListener, then dismisses the dialog at once.
 */
package app.launcher;

import android.os.Handler;
import android.util.Log;

public final class WallpaperRewardedLoadCallback extends e6.c_2 {
    public final WallpaperFragment host;

    public WallpaperRewardedLoadCallback(WallpaperFragment wallpaperFragment) {
        host = wallpaperFragment;
    }

    @Override
    public void g(n5.j_2 error) {
        Log.d("ContentValues", error.b);
        WallpaperFragment.rewardedAd = null;
        new Handler().postDelayed(() -> host.progressDialog.dismiss(), 5000);
    }

    @Override
    public void h(Object ad) {
        // The cast throws ClassCastException if the object is not an e6.b_2.
        WallpaperFragment.rewardedAd = (e6.b_2) ad;
        Log.d("ContentValues", "onAdLoaded");
        WallpaperFragment.rewardedAd.c(host.getActivity(), new RewardAdListener(host));
        host.progressDialog.dismiss();
    }
}
