/*
 * Named width-to-height ratios from 1.0 for SQUARE up to 3.0, each paired with a short suffix
 * string.
 */
package unnamed;

public enum AspectRatio {
    SQUARE("s", 1.0d),
    WIDE("w", 1.33d),
    EXTRA_WIDE("xw", 1.5d),
    EXTRA_EXTRA_WIDE("xxw", 1.66d),
    EXTRA3_WIDE("3xw", 1.77d),
    EXTRA4_WIDE("4xw", 3.0d);

    public final double ratio;
    public final String suffix;

    AspectRatio(String suffix, double ratio) {
        this.suffix = suffix;
        this.ratio = ratio;
    }
}
