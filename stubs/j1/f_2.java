// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): the full-screen ad's content callback.
package j1;

public abstract class f_2 {
    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    public void j() {
    }
}
