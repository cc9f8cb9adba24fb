// Stand-in for Google Mobile Ads (not served): initialisation finishes at once and calls back on
// the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdsInitListener;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Sets nothing up; only the callback is posted.
     */
    public static void a(Context context, AdsInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }
}
