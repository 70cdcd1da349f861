package unnamed;

/**
 * The constructor is package-private, so only this package can create instances.
 */
public class ModelHolder2 {
    /** The Facebook notification bar's button that was tapped (NotificationButtonTask posts it). */
    public enum Mode { TEXT, FEED, REQUESTS, MESSAGES, NOTIFICATIONS, SETTINGS }

    public final Mode model;

    /* package */ ModelHolder2(Mode model) {
        this.model = model;
    }
}
