package unnamed;

/**
 * The kind of a row of the bookmark list. A sticky row (the way up to the parent folder) stays at
 * the top of the list.
 */
enum BookmarkItemType {
    NORMAL(false),
    HEADER(false),
    PARENT_FOLDER(true),
    BOOKMARKS_BAR_FOLDER(false),
    ANDROID_BOOKMARK(false),
    ANDROID_BOOKMARKS_FOLDER(false);

    final boolean isSticky;

    BookmarkItemType(boolean isSticky) {
        this.isSticky = isSticky;
    }
}
