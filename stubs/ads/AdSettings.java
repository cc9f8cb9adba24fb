// Stand-in for the ad helper module (not served): the network selectors under the names the code reads.
package ads;

public final class AdSettings {
    public static int adNetwork = 0;
    public static int adType = 0;

    private AdSettings() {
    }
}
