package unnamed;

/**
 * Tells the main activity how many notifications wait, for its snackbar.
 */
public class NotificationCountEvent {
    public final int count;

    public NotificationCountEvent(int count) {
        this.count = count;
    }
}
