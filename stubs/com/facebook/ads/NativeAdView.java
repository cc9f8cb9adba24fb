// Stand-in for Facebook Audience Network (not served): renders a loaded native ad. No ad ever
// loads here, so this is only reached from a listener that never runs; it gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView {
    private NativeAdView() {
    }

    /**
     * Gives an empty view; Audience Network renders the ad.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
