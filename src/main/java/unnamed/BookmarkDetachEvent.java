package unnamed;

/** Posted when the bookmark screen leaves (BookmarkAttachEvent when it comes). */
public final class BookmarkDetachEvent {
}
