/*
 * Replaces the alpha byte of a packed ARGB int; for example, alpha 128 on 0xFF112233 gives
 * 0x80112233.
 */
package unnamed;

public final class ColorAlpha {
    private static final ThreadLocal<double[]> doubleArrayCache = new ThreadLocal<>();

    public static int withAlpha(final int color, final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
