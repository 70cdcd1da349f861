package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ScreenSizeEvent {
    public final int kind;
    public final long timestamp;

    public ScreenSizeEvent(int kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }
}
