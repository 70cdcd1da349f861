package unnamed;

/**
 * Interval event
 */
public class IntervalEvent {

    /**
     * Interval in ms
     */
    public final long intervalMs;

    /**
     * Create event
     *
     * @param intervalMs in ms
     */
    public IntervalEvent(long intervalMs) {
        // LifecycleListener writes this into the stale interval shared by every presenter.
        this.intervalMs = intervalMs;
    }
}
