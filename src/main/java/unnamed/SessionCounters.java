package unnamed;

/**
 * Values of the statistics session by index: 0 the session's start, 1 the end of the one before,
 * 2 the stored session count (SessionCounterEvent), 18 the sync status, 24 the time of the last
 * server settings update, 44 the login provider.
 */
public final class SessionCounters extends ValueRecord {
    public SessionCounters() {
        super(45);
    }

    public void add(SessionCounterEvent event) {
        set(0, event.startTime);
        set(1, event.eventTime);
        set(2, event.initialCount);
    }
}
