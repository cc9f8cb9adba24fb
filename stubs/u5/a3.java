// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): a built native-ad loader.
package u5;

public final class a3 {
    public a3(b3_2 delegate) {
    }
}
