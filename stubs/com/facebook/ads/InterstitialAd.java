// Stand-in for Facebook Audience Network (not served): an interstitial. No ad can be had here,
// so every load reports a network error on the main looper and the caller goes on without it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }

    public InterstitialLoadAdConfig.Builder buildLoadAdConfig() {
        return new InterstitialLoadAdConfig.Builder();
    }

    /**
     * Every load fails here with a network error and onAdLoaded is never called; Audience Network
     * would request an ad.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config.listener;
        if (listener == null || destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }

    /** The load configuration; built from {@link #buildLoadAdConfig()}. */
    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }

        public static final class Builder {
            private InterstitialAdListener listener;

            public Builder withAdListener(InterstitialAdListener listener) {
                this.listener = listener;
                return this;
            }

            public InterstitialLoadAdConfig build() {
                return new InterstitialLoadAdConfig(listener);
            }
        }
    }
}
