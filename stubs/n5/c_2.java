// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the ad listener.
package n5;

public abstract class c_2 {
    public void b(j_2 error) {
    }
}
