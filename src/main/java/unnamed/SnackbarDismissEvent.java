package unnamed;

/**
 * Takes a prompt bar off the screen or out of the queue.
 */
public final class SnackbarDismissEvent {
    public final NoticeBar snackbar;

    public SnackbarDismissEvent(NoticeBar snackbar) {
        this.snackbar = snackbar;
    }
}
