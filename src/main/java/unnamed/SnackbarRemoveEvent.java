package unnamed;

/**
 * Dismisses a prompt bar if it is queued.
 */
public final class SnackbarRemoveEvent {
    public final NoticeBar snackbar;

    public SnackbarRemoveEvent(NoticeBar snackbar) {
        this.snackbar = snackbar;
    }
}
