package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class EventCount {
    public final int count;

    public EventCount(int count) {
        this.count = count;
    }
}
