// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the ad client.
package u5;

public final class n_2 {
}
