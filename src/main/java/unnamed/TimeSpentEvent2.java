package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class TimeSpentEvent2 {
    public final long duration;

    public TimeSpentEvent2(long duration) {
        this.duration = duration;
    }
}
