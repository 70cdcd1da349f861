package unnamed;

/**
 * Posted when a new session is counted: startTime is its start, eventTime the end of the previous
 * session (its last pause) and initialCount the stored session count after this one.
 */
public final class SessionCounterEvent {
    public final long startTime;
    public final long eventTime;
    public final int initialCount;

    public SessionCounterEvent(long startTime, long eventTime, int initialCount) {
        this.startTime = startTime;
        this.eventTime = eventTime;
        this.initialCount = initialCount;
    }
}
