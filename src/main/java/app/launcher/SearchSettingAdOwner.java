package app.launcher;

/**
 * Owner of an AdCallbackAdapter: {@code adHolder} holds the search-settings page's Google
 * interstitial, which the callback clears once the ad is dismissed or fails to show.
 */
public final class SearchSettingAdOwner {
    public final AdHolder adHolder;

    /**
     * The holder is shared, so clearing its field is seen by every holder of the same AdHolder.
     */
    public SearchSettingAdOwner(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    /** The page's Google interstitial, or null when none is loaded. */
    public static final class AdHolder {
        /**
         * Typed as Object, so readers must cast it to the ad type that was stored.
         */
        public Object googleInterstitial;
    }
}
