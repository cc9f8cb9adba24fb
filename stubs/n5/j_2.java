// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): a load error with its message.
package n5;

public class j_2 {
    public final int a;
    public final String b;

    public j_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
