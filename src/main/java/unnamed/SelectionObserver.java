/*
 * Keeps a list of the adapter's selected items, rebuilt from scratch whenever the adapter reports
 * a data change.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

final class SelectionObserver extends DataSetObserver {
    final List<BookmarkItem> items = new ArrayList();
    /**
     * Must be set before the first onChanged.
     */
    BookmarkAdapterBase listAdapter;

    public final int size() {
        return items.size();
    }

    public final boolean add(BookmarkItem aBookmarkViewItem) {
        return items.add(aBookmarkViewItem);
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final void clear() {
        items.clear();
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // Cleared first so that items deselected since the last change disappear, while the
        // adapter's order is preserved.
        items.clear();
        for (BookmarkItem bookmarkViewItem : listAdapter.getItems()) {
            if (bookmarkViewItem.selected) {
                items.add(bookmarkViewItem);
            }
        }
    }
}
