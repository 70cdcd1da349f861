package unnamed;

/**
 * The action a snackbar's listener hears in onProgress/onProgressCount: POSITIVE is its button.
 */
public final class SnackbarActions {
    public static final int POSITIVE = 1;

    private SnackbarActions() {
    }
}
