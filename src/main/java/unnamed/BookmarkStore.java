package unnamed;

/**
 * Migration context that imported bookmarks are written into.
 */
public interface BookmarkStore extends MigrationContext {
}
