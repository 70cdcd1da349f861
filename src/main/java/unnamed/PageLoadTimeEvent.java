package unnamed;

/** A tab finished loading: what it loaded and how long it took (ms), for the load-time statistics. */
public final class PageLoadTimeEvent extends TabWrapper {
    public final LoadContentType contentType;
    public final long duration;

    public PageLoadTimeEvent(Tab tab, LoadContentType contentType, long duration) {
        super(tab);
        this.contentType = contentType;
        this.duration = duration;
    }
}
