/*
 * Holds the adapter's visible download list together with the comparator it was sorted by. The
 * static remove filters a list in place before it is wrapped. findById scans the list in order and
 * returns null when no item has the id.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class ItemList {
    public final List<DownloadItem> items;
    Comparator<DownloadItem> comparator;

    ItemList(List<DownloadItem> items, Comparator<DownloadItem> sort) {
        this.items = items;
        comparator = sort;
    }

    // Keeps only active files that the filter accepts.
    static void remove(List<DownloadItem> items, DownloadFilter filter) {
        for (Iterator<DownloadItem> it = items.iterator(); it.hasNext(); ) {
            DownloadItem file = it.next();

            if (!file.active || !filter.accepts(file)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                it.remove();
            }
        }
    }

    public int size() {
        return items.size();
    }

    final DownloadItem findById(long id) {
        for (DownloadItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
