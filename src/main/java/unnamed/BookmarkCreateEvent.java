package unnamed;

import android.support.v4.app.Fragment;

/**
 * Asks for the bookmark editor: for bookmark, or (bookmark null) for a new bookmark or folder in
 * folder. build() gives the editor's page.
 */
final class BookmarkCreateEvent {
    final BookmarkTreeNode bookmark;
    final boolean asFolder;
    BookmarkFolder folder;
    /** The new bookmark's title and URL shown at first (the current page's), or null. */
    String title;
    String url;

    BookmarkCreateEvent(BookmarkTreeNode bookmark, boolean asFolder) {
        this.bookmark = bookmark;
        this.asFolder = asFolder;
    }

    static BookmarkCreateEvent forBookmark(BookmarkTreeNode bookmark) {
        return new BookmarkCreateEvent(bookmark, bookmark instanceof BookmarkFolder);
    }

    Fragment build() {
        BookmarkEditFragment editor = new BookmarkEditFragment();
        editor.request = this;
        return editor;
    }
}
