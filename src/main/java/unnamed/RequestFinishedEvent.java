package unnamed;

/**
 * A request of the kind key ended (StatsEventListener: the end of its RequestStartedEvent).
 */
public final class RequestFinishedEvent {
    public final String key;

    public RequestFinishedEvent(String key) {
        this.key = key;
    }
}
