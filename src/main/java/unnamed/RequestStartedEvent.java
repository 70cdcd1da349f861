package unnamed;

/**
 * A request of the kind key started (StatsEventListener times it until its RequestFinishedEvent).
 */
public final class RequestStartedEvent {
    public final String key;

    public RequestStartedEvent(String key) {
        this.key = key;
    }
}
