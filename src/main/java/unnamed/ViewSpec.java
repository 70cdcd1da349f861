/*
 * Each constructor passes its values to the five-argument constructor, which stores span, mode,
 * gap, enabled and delay unchanged.
 */
package unnamed;

/**
 * Immutable view settings. The shorter constructors default mode to PushLayoutMode.DEFAULT,
 * enabled to true and delay to 0.
 */
public class ViewSpec
{
    public final int span;
    public final int mode;
    public final int gap;
    public final boolean enabled;
    public final long delayMillis;

    public ViewSpec(int span, int gap)
    {
        this(span, PushLayoutMode.DEFAULT, gap, true, 0);
    }

    public ViewSpec(int span, int mode, int gap, boolean enabled)
    {
        this(span, mode, gap, enabled, 0);
    }

    /**
     * Three int arguments resolve here, with the third widened to long as the delay, because no
     * three-int constructor exists.
     */
    public ViewSpec(int span, int gap, long delayMillis)
    {
        this(span, PushLayoutMode.DEFAULT, gap, true, delayMillis);
    }

    public ViewSpec(int span, int mode, int gap, boolean enabled, long delayMillis)
    {
        this.span = span;
        this.mode = mode;
        this.gap = gap;
        this.enabled = enabled;
        this.delayMillis = delayMillis;
    }
}
