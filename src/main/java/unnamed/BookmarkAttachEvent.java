package unnamed;

/** Posted by BookmarksFragment when the bookmarks screen is attached. */
public final class BookmarkAttachEvent {
}
