/*
 * Handles rows removed from the bookmark list. It keeps normal bookmarks and bookmarks-bar
 * folders, returns the fragment to normal mode, and then passes each kept item to the undo
 * controller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class BookmarkSelectionHandler implements ItemRemovalListener {
    final BookmarksFragment fragment;

    private BookmarkSelectionHandler(BookmarksFragment fragment) {
        this.fragment = fragment;
    }
    BookmarkSelectionHandler(BookmarksFragment fragment, byte annotated) {
        this(fragment);
    }

    @Override
    public final void onItemsRemoved(RemovedItem[] items) {
        List<BookmarkViewItem> list = new ArrayList();
        for (RemovedItem removed : items) {
            BookmarkViewItem bookmarkViewItem = (BookmarkViewItem) removed.data;
            // All other row types are ignored.
            boolean z = bookmarkViewItem.type == ViewItemType.NORMAL || bookmarkViewItem.type == ViewItemType.BOOKMARKS_BAR_FOLDER;
            if (z) {
                list.add(bookmarkViewItem);
            }
        }
        this.fragment.setMode(EditMode.NORMAL);
        for (BookmarkViewItem aDeletionItem : list) {
            // Each item goes to the undo controller in its own one-element list, one call per
            // item.
            this.fragment.undoController.remove(Arrays.asList(new BookmarkViewItem[] { aDeletionItem }));
        }
    }
}
