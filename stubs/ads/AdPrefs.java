// Stand-in for the ad helper module (not served): the native-ad network selector under this name; 0 = none.
package ads;

public final class AdPrefs {
    public static int nativeAdType = 0;

    private AdPrefs() {
    }
}
