package unnamed;

/**
 * Posted when a favorite entry is removed, so an editor showing it closes.
 */
public final class EntryRemovedEvent {
    public final BookmarkNode2 entry;

    public EntryRemovedEvent(BookmarkNode2 entry) {
        this.entry = entry;
    }
}
