package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ExtraEvent {
    public final long first;
    public final long second;

    public ExtraEvent(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
