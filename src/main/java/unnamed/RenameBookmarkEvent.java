package unnamed;

/** The page menu's edit-bookmark dialog was confirmed for this address. */
public final class RenameBookmarkEvent {
    public final String url;

    public RenameBookmarkEvent(String url) {
        this.url = url;
    }
}
