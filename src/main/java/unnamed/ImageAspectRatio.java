/*
 * Aspect ratios (width over height) with path codes, ascending; ImageUrlBuilder takes the first at
 * most 0.1 above the target ratio.
 */
package unnamed;

public enum ImageAspectRatio
{
    SQUARE("s", 1.00),
    WIDE("w", 1.33),
    EXTRA_WIDE("xw", 1.50),
    EXTRA_EXTRA_WIDE("xxw", 1.66),
    EXTRA3_WIDE("3xw", 1.77),
    EXTRA4_WIDE("4xw", 3.00),
    ;

    public final String code;
    public final double ratio;

    ImageAspectRatio(String code, double ratio)
    {
        this.code = code;
        this.ratio = ratio;
    }
}
