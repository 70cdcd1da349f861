package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class RangeEvent {
    public final long start;
    public final long end;

    public RangeEvent(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
