package util;

/**
 * Small size arithmetic for the widget resize handle.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The offset plus the given share of a total: scaledOffset(1000, 10, 100, 400) is 400 + 100 =
     * 500. The resize handle sits at the frame's far corner and is 10% of the width wide, so its new
     * position plus its own size is the frame's new width or height.
     */
    public static int scaledOffset(int total, int numerator, int denominator, int offset) {
        // Multiplies before dividing, and the integer division drops the remainder:
        // scaledOffset(1005, 10, 100, 0) is 100.
        return offset + total * numerator / denominator;
    }
}
