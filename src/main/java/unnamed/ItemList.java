package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The items list is sorted in place by setSortMode, so it must stay mutable.
 */
final class ItemList {
    public final List<DataFile> items;
    Comparator<DataFile> comparator;

    ItemList(List<DataFile> items, Comparator<DataFile> sort) {
        this.items = items;
        comparator = sort;
    }

    // Keeps only active files that the filter accepts.
    static void remove(List<DataFile> items, DownloadFilter filter) {
        // Removes through the iterator so the list can be filtered in place.
        for (Iterator<DataFile> it = items.iterator(); it.hasNext(); ) {
            DataFile file = it.next();

            if (!file.active || !filter.accepts(file)) {
                it.remove();
            }
        }
    }

    public int size() {
        return items.size();
    }

    /**
     * Linear scan; null when no listed file has the id.
     */
    final DataFile findById(long id) {
        for (DataFile item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
