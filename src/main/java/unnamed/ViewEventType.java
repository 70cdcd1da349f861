package unnamed;

/**
 * What happened to a push notification in its ViewSpec stats event.
 */
public final class ViewEventType {
    public static final int ADD = 1;
    public static final int UPDATE = 2;
    public static final int REMOVE = 3;
    /** The notification was tapped. */
    public static final int TAP = 4;

    private ViewEventType() {
    }
}
