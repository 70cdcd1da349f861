package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class FeedLoadedEvent {
    public final long duration;

    public FeedLoadedEvent(long duration) {
        this.duration = duration;
    }
}
