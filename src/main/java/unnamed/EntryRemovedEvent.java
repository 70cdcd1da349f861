package unnamed;

/**
 * Posted when a favorite entry is removed, so an editor showing it closes.
 */
public final class EntryRemovedEvent {
    public final BookmarkTreeNode entry;

    public EntryRemovedEvent(BookmarkTreeNode entry) {
        this.entry = entry;
    }
}
