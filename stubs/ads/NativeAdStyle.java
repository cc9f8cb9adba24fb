// Stand-in for the ad helper module (not served): a native template's style.
package ads;

public final class NativeAdStyle {
}
