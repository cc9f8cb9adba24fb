// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): an empty loader delegate.
package u5;

public final class b3_2 {
}
