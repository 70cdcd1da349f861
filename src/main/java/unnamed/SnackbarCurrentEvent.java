package unnamed;

/**
 * Dismisses a prompt bar if it is the one showing.
 */
public final class SnackbarCurrentEvent {
    public final NoticeBar snackbar;

    public SnackbarCurrentEvent(NoticeBar snackbar) {
        this.snackbar = snackbar;
    }
}
