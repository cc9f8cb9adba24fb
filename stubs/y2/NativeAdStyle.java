// Stand-in for the ad helper module (not served): a native template's style.
package y2;

public final class NativeAdStyle {
}
