package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class ArticleLoadedEvent {
    public final long duration;

    public ArticleLoadedEvent(long duration) {
        this.duration = duration;
    }
}
