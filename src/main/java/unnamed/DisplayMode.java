/*
 * Holds the int constants ONE = 1 and TWO = 2, plus an array of both, all set in the static block.
 */
package unnamed;

public final class DisplayMode {
    public static final int ONE;
    public static final int TWO;
    private static final int[] VALUES;

    static {
        ONE = 1;
        TWO = 2;
        VALUES = new int[]{ONE, TWO};
    }

    protected DisplayMode() {
    }
}
