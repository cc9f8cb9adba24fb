// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the mediation adapter creator.
package x6;

public final class xt {
}
