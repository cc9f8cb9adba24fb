// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): an ad request.
package n5;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    /** Builds an ad request. */
    public static final class a_2 {
    }
}
