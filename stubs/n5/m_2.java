// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): told when the user earned a reward.
package n5;

public interface m_2 {
    void b();
}
