package unnamed;

/**
 * Holds mode constants only and has no instance state.
 */
public final class ToolbarMode {
    /** The bar goes back to its default mode (an expanded action bar closes). */
    public static final int RESET = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static final int[] MODES = {
            MODE_ONE, MODE_TWO
    };

    protected ToolbarMode() {
    }
}
