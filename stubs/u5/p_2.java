// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): holder of the shared ad client.
package u5;

public final class p_2 {
    public static final p_2 f = new p_2();
    public final n_2 b = new n_2();
}
