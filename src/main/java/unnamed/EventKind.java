package unnamed;

/**
 * What arrived, in the PushReceivedEvent posted when a push comes in.
 */
public final class EventKind {
    public static final int NEWS_RECEIVED = 0;
    public static final int NOTIFICATION_RECEIVED = 1;

    private EventKind() {
    }
}
