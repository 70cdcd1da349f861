/*
 * Two int constants, 1 and 2, for a scroll mode choice.
 */
package unnamed;

public final class ScrollMode {
    public static final int first = 1;
    public static final int second = 2;
    private static final int[] values = {first, second};

    /**
     * Protected constructor, so this class is only a holder for the constants.
     */
    protected ScrollMode() {
    }
}
