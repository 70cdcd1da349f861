package unnamed;

/**
 * Soft keyboard modes that SoftInputModeController applies to a window.
 */
public final class SoftInputMode {
    /** Window resized around the keyboard. */
    public static final int RESIZE = 0;
    /** Keyboard shown, window panned. */
    public static final int PAN = 1;
    /** Keyboard shown, window left as it is. */
    public static final int NOTHING = 2;

    private SoftInputMode() {
    }
}
