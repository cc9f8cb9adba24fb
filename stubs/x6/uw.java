// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): wraps a native-ad-loaded listener.
package x6;

public final class uw {
    public final b6.b_2.c_2 listener;

    public uw(b6.b_2.c_2 listener) {
        this.listener = listener;
    }
}
