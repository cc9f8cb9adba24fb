// Stand-in for the ad helper module (not served): which ad network to use; 0 = none.
package ads;

public final class AdSettings {
    public static int adNetwork = 0;

    private AdSettings() {
    }
}
