package unnamed;

/**
 * What happened to a push notification in its RangeSpec stats event.
 */
public final class PushStatType {
    public static final int OPENED = 4;

    private PushStatType() {
    }
}
