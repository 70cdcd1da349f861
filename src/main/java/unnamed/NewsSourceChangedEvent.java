package unnamed;

/**
 * Posted by NewsSourceTracker when the active news backend changes.
 */
public final class NewsSourceChangedEvent {
    public final NewsSource source;

    public NewsSourceChangedEvent(NewsSource source) {
        this.source = source;
    }
}
