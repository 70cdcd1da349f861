package unnamed;

/**
 * Watch time on the video site: a playing session started, stopped after durationMillis, or a page
 * of the site was visited; mode is the data-savings mode at the time of the post.
 */
public final class WatchTimeEvents {
    public enum Kind { START, STOP, VISIT }

    public final Kind kind;
    public final CompressionMode mode;
    public final long durationMillis;

    private WatchTimeEvents(Kind kind, CompressionMode mode, long durationMillis) {
        this.kind = kind;
        this.mode = mode;
        this.durationMillis = durationMillis;
    }

    static WatchTimeEvents start(CompressionMode mode) {
        return new WatchTimeEvents(Kind.START, mode, 0L);
    }

    static WatchTimeEvents stop(CompressionMode mode, long durationMillis) {
        return new WatchTimeEvents(Kind.STOP, mode, durationMillis);
    }

    static WatchTimeEvents visit(CompressionMode mode) {
        return new WatchTimeEvents(Kind.VISIT, mode, 0L);
    }
}
