package unnamed;

/**
 * The constructor is package-private, so only this package can create instances.
 */
public class NotificationButtonEvent {
    /** The Facebook notification bar's button that was tapped (NotificationButtonTask posts it). */
    public enum Mode { TEXT, FEED, REQUESTS, MESSAGES, NOTIFICATIONS, SETTINGS }

    public final Mode model;

    /* package */ NotificationButtonEvent(Mode model) {
        this.model = model;
    }
}
