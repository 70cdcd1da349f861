package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class TimeSpentEvent {
    public final long duration;

    public TimeSpentEvent(long duration) {
        this.duration = duration;
    }
}
