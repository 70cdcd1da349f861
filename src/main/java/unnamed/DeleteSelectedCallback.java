/*
 * Handles a swipe-delete of selected rows. It keeps only normal bookmarks and bookmarks-bar
 * folders, switches the fragment back to browse mode and passes each kept item to the fragment's
 * selection tracker one at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DeleteSelectedCallback implements SwipeDeleteListener {

    final BookmarksFragment owner;

    private DeleteSelectedCallback(BookmarksFragment fragment) {
        owner = fragment;
    }

    /**
     * The byte parameter is unused; it only provides a second constructor signature.
     */
    DeleteSelectedCallback(BookmarksFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void deleteSelected(SwipedItem[] selectionArray) {
        List<BookmarkItem> items = new ArrayList<BookmarkItem>();
        int i = 0;
        for (int length = selectionArray.length; i < length; ++i) {
            SwipedItem selection = selectionArray[i];
            // Every swiped item's tag must be a BookmarkItem, or the cast throws.
            BookmarkItem item = (BookmarkItem) selection.tag;
            if (item.type == BookmarkItemType.NORMAL ||
                    item.type == BookmarkItemType.BOOKMARKS_BAR_FOLDER) {
                items.add(item);
            }
        }

        owner.setMode(ListMode.BROWSE);
        for (BookmarkItem item : items) {
            owner.selectionTracker.add(Arrays.asList(item));
        }

    }

}
