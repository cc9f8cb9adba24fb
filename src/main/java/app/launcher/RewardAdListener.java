/*
 * In b(), clears WallpaperFragment's static rewardedAd, stores 1 under "Rewardedad" through
 * prefs.AppPrefs.editor and applies it, then swaps the host's lockedView for unlockedView. The
 * editor must exist before b() runs.
 */
package app.launcher;

import android.view.View;

public final class RewardAdListener implements n5.m_2 {
    public final WallpaperFragment host;

    public RewardAdListener(WallpaperFragment wallpaperFragment) {
        host = wallpaperFragment;
    }

    @Override
    public void b() {
        WallpaperFragment.rewardedAd = null;
        prefs.AppPrefs.editor.putInt("Rewardedad", 1);
        prefs.AppPrefs.editor.apply();
        host.unlockedView.setVisibility(View.VISIBLE);
        host.lockedView.setVisibility(View.GONE);
    }
}
