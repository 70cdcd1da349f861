package unnamed;

/** Why a snackbar went away, as its SnackbarListener hears it. */
public final class DismissReason {
    /** Its action was pressed. */
    public static final int ACTION = 0;
    /** Its time ran out. */
    public static final int TIMEOUT = 1;
    /** The code took it away (SnackbarQueue). */
    public static final int PROGRAMMATIC = 2;
    /** It went while the browser left the screen; what it was about stays pending. */
    public static final int KEEP_PENDING = 3;

    private DismissReason() {
    }
}
