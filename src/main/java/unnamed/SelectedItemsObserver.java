/*
 * Mirrors the adapter's selected bookmarks in a list that is rebuilt on every data change. adapter
 * must be set before the first change notification.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

final class SelectedItemsObserver extends DataSetObserver {

    final List<BookmarkItem> items;
    BookmarkAdapterBase adapter;

    SelectedItemsObserver() {
        items = new ArrayList<BookmarkItem>();
    }

    public final int size() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final boolean add(BookmarkItem item) {
        return items.add(item);
    }

    public final void clear() {
        items.clear();
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        items.clear();

        // Rebuilding from scratch keeps the list in adapter order and drops items that were
        // deselected or removed.
        for (BookmarkItem item : adapter.getItems()) {
            if (item.selected) {
                items.add(item);
            }
        }

    }

}
