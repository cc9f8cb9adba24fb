package app.launcher;

/**
 * Owner of a ResetCallback: {@code adSlot} is the slot holding a screen's current Google
 * interstitial, which the callback clears once the ad is dismissed or fails to show.
 */
public final class HomeCallbackHolder {
    /**
     * Final, so a holder always clears the same slot. Only the slot's content changes.
     */
    public final AdSlot adSlot;

    public HomeCallbackHolder(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** A screen's current full-screen ad, or null when none is loaded. */
    public static final class AdSlot {
        /**
         * Typed as Object, so readers must cast it.
         */
        public Object current;
    }
}
