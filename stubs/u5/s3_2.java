// Stand-in for Google Mobile Ads (not served; shrunk name kept as the code calls it): wraps an ad listener for the loader.
package u5;

public final class s3_2 {
    public final n5.c_2 listener;

    public s3_2(n5.c_2 listener) {
        this.listener = listener;
    }
}
