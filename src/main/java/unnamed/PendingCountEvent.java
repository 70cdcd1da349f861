package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class PendingCountEvent {
    public final int count;

    public PendingCountEvent(int count) {
        this.count = count;
    }
}
