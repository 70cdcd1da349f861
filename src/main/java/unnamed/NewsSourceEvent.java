package unnamed;

/** A news source was used: which one, the action (1 shown, 2 opened, 3 read for duration ms) and the duration. */
public final class NewsSourceEvent {
    public final NewsSourceKind source;
    public final int action;
    public final long duration;

    public NewsSourceEvent(NewsSourceKind source, int action, long duration) {
        this.source = source;
        this.action = action;
        this.duration = duration;
    }
}
