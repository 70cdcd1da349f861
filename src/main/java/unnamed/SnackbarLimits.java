package unnamed;

/**
 * The states of a prompt's choice setting ("reader_mode"), stored minus one: the first (stored 0,
 * the default) lets the prompt show; DISABLED, set by the prompt's positive action, stops it.
 */
public final class SnackbarLimits {
    public static final int DISABLED = 2;

    private SnackbarLimits() {
    }
}
