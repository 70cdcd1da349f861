package unnamed;

/** The page menu's add-bookmark dialog was confirmed for this address (MainActivityEventHandler adds it). */
public final class AddBookmarkEvent {
    public final String url;

    public AddBookmarkEvent(String url) {
        this.url = url;
    }
}
