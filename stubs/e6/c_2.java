// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the rewarded ad's load callback: g on failure, h with the ad.
package e6;

public abstract class c_2 {
    public void g(n5.j_2 error) {
    }

    public void h(Object ad) {
    }
}
