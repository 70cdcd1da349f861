package unnamed;

/** Searches counted for a kind of content. */
public final class SearchCountEvent {
    public final LoadContentType contentType;
    public final int count;

    public SearchCountEvent(LoadContentType contentType, int count) {
        this.contentType = contentType;
        this.count = count;
    }
}
