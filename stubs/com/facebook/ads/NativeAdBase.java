// Stand-in for Facebook Audience Network (not served): a native ad. No ad can be had here, so
// every load reports a network error on the main looper and the caller's failure path runs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean destroyed;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public NativeLoadAdConfig.Builder buildLoadAdConfig() {
        return new NativeLoadAdConfig.Builder();
    }

    /**
     * Every load ends in onError; Audience Network would fetch an ad and call onAdLoaded.
     */
    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        if (listener == null || destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The load configuration; built from {@link #buildLoadAdConfig()}. */
    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }

        public static final class Builder {
            private NativeAdListener listener;

            public Builder withAdListener(NativeAdListener listener) {
                this.listener = listener;
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig(listener);
            }
        }
    }
}
