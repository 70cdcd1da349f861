package unnamed;

/**
 * Queues a prompt bar in the main activity; a higher priority shows first.
 */
public final class SnackbarShowEvent {
    public final NoticeBar snackbar;
    public final int priority;

    public SnackbarShowEvent(NoticeBar snackbar, int priority) {
        this.snackbar = snackbar;
        this.priority = priority;
    }
}
