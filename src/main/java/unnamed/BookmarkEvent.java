package unnamed;

/** A link opened from a bookmark: its url, and whether a handler took it over. */
public final class BookmarkEvent {
    public final String url;
    public final boolean handled;

    public BookmarkEvent(String url, boolean handled) {
        this.url = url;
        this.handled = handled;
    }
}
