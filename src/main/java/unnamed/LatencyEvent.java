package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class LatencyEvent {
    public final long duration;

    public LatencyEvent(long duration) {
        this.duration = duration;
    }
}
