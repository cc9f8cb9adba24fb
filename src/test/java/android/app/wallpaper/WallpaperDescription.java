// Test-only stand-in for an API 36 class: Robolectric 4.18.1's ShadowWallpaperManager refers to
// it, but the SDK 35 android-all jar the tests run on lacks it, so WallpaperManager could not
// initialise. Only what the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    /**
     * Always empty, so the shadow finds no crop hints.
     */
    private final SparseArray<Rect> cropHints = new SparseArray<>();

    public SparseArray<Rect> getCropHints() {
        return cropHints;
    }
}
