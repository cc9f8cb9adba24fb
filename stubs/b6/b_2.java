// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): a loaded native ad.
package b6;

public abstract class b_2 {
    public abstract void a();

    /** Told when a native ad has loaded. */
    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
