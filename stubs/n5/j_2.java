// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): a load error.
package n5;

public class j_2 {
}
