package unnamed;

import android.support.v4.app.Fragment;

/**
 * Asks for the bookmark editor: for bookmark, or (bookmark null) for a new bookmark or folder in
 * folder. build() gives the editor's page.
 */
final class BookmarkCreateEvent {
    final BookmarkNode2 bookmark;
    final boolean asFolder;
    BookmarkFolder folder;
    /** The new bookmark's title and URL shown at first (the current page's), or null. */
    String title;
    String url;

    BookmarkCreateEvent(BookmarkNode2 bookmark, boolean asFolder) {
        this.bookmark = bookmark;
        this.asFolder = asFolder;
    }

    static BookmarkCreateEvent forBookmark(BookmarkNode2 bookmark) {
        return new BookmarkCreateEvent(bookmark, bookmark instanceof BookmarkFolder);
    }

    Fragment build() {
        BookmarkEditFragment editor = new BookmarkEditFragment();
        editor.request = this;
        return editor;
    }
}
