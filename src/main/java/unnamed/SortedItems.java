/*
 * Keeps the adapter's sorted download list together with its comparator, with helpers that strip
 * hidden items before sorting and find an item by id.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the list of items shown by a {@link DownloadListAdapter} together with
 * the comparator it was sorted with.
 */
final class SortedItems {
  public final List<DownloadItem> list;
  Comparator<DownloadItem> comparator;

  SortedItems(List<DownloadItem> items, Comparator<DownloadItem> comparator) {
    this.list = items;
    this.comparator = comparator;
  }

  /**
   * Removes in place through the iterator, which avoids the ConcurrentModificationException a
   * for-each removal would throw.
   */
  static void removeHidden(List<DownloadItem> items) {
    Iterator<DownloadItem> iterator = items.iterator();
    while (iterator.hasNext()) {
      DownloadItem item = iterator.next();
      if (item.isHidden()) {
        iterator.remove();
      }
    }
  }

  public final int size() {
    return list.size();
  }

  /**
   * Returns the first item with this id, or null if there is none.
   */
  final DownloadItem findById(long id) {
    DownloadItem match = null;
    for (DownloadItem item : list) {
      if (item.id == id) {
        match = item;
        break;
      }
    }
    return match;
  }
}
