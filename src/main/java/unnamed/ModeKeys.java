/*
 * Mode values are distinct powers of two, 1 and 2, so each occupies its own bit.
 */
package unnamed;

public final class ModeKeys {

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 1 << 1;

    private static final int[] MODES = { MODE_PRIMARY, MODE_SECONDARY };

    protected ModeKeys() {
    }
}
