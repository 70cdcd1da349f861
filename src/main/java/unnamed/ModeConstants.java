/*
 * Two int constants, ONE = 1 and TWO = 2, set in the static block together with a private array
 * listing both.
 */
package unnamed;

public final class ModeConstants {
    private static final int[] VALUES;
    public static final int ONE;
    public static final int TWO;

    protected ModeConstants() {}

    static {
        ONE = 1;
        TWO = 2;
        VALUES = new int[]{ONE, TWO};
    }
}
