package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * A row of the bookmark list: a bookmark or folder of the model, or a header. selected marks it in
 * SELECTION mode; locked holds it while the model changes it.
 */
class BookmarkItem {
    final BookmarkTreeNode bookmark;
    final BookmarkItemType type;
    private final String title;
    boolean selected;
    boolean locked;

    BookmarkItem(BookmarkTreeNode bookmark, BookmarkItemType type) {
        this(bookmark, type, null);
    }

    private BookmarkItem(BookmarkTreeNode bookmark, BookmarkItemType type, String title) {
        this.bookmark = bookmark;
        this.type = type;
        this.title = title;
    }

    static BookmarkItem forBookmark(BookmarkTreeNode bookmark) {
        return new BookmarkItem(bookmark, BookmarkItemType.NORMAL);
    }

    /** The header above the user's own bookmarks. */
    static BookmarkItem createHeader(Context context) {
        return new BookmarkItem(null, BookmarkItemType.HEADER, context.getString(R.string.bookmarks_header));
    }

    final boolean isSelectable() {
        return type == BookmarkItemType.NORMAL || type == BookmarkItemType.ANDROID_BOOKMARK
                || type == BookmarkItemType.BOOKMARKS_BAR_FOLDER;
    }

    final boolean isPinned() {
        return bookmark != null && bookmark.isPinned();
    }

    final String getTitle(Resources resources) {
        if (title != null) {
            return title;
        }
        if (type == BookmarkItemType.PARENT_FOLDER) {
            return resources.getString(R.string.bookmarks_parent_folder);
        }
        if (type == BookmarkItemType.BOOKMARKS_BAR_FOLDER) {
            return resources.getString(R.string.bookmarks_bar_folder);
        }
        return bookmark.getTitle();
    }

    /** Two rows of one bookmark and kind are one row, so a rebuilt list finds its old rows. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkItem && ((BookmarkItem) o).type == type
                && (bookmark == null ? o == this : bookmark == ((BookmarkItem) o).bookmark);
    }

    @Override
    public int hashCode() {
        return bookmark == null ? System.identityHashCode(this) : System.identityHashCode(bookmark);
    }
}
