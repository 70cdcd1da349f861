package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class PageStoredEvent {
    public final long bytes;

    public PageStoredEvent(long bytes) {
        this.bytes = bytes;
    }
}
