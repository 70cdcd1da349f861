/*
 * Defines the four sort orders for the download list, each pairing a stored sortId with a
 * comparator. SIZE, TIME and TYPE break ties with NAME, so items with equal keys are still ordered
 * by display name. fromId maps a stored id back to its order and returns null when no order has
 * that id.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

enum DownloadSortOrder {
    NAME(0, new Comparator<DownloadItem>() {
        @Override
        public int compare(DownloadItem o1, DownloadItem o2) {
            // Gets a Collator for the default locale on every comparison, so names are ordered by
            // the current locale.
            return Collator.getInstance().compare(o1.getDisplayName(), o2.getDisplayName());
        }
    }),
    SIZE(1, new Comparator<DownloadItem>() {
        @Override
        public int compare(DownloadItem o1, DownloadItem o2) {
            // Passing o2 first reverses StringUtils.compare's order; TIME does the same with start
            // times.
            int result = StringUtils.compare(o2.getSize(), o1.getSize());
            return result == 0 ? NAME.comparator.compare(o1, o2) : result;
        }
    }),
    TIME(2, new Comparator<DownloadItem>() {
        @Override
        public int compare(DownloadItem o1, DownloadItem o2) {
            int result = StringUtils.compare(o2.getStartTime(), o1.getStartTime());
            return result == 0 ? NAME.comparator.compare(o1, o2) : result;
        }
    }),
    TYPE(3, new Comparator<DownloadItem>() {
        @Override
        public int compare(DownloadItem o1, DownloadItem o2) {
            // Compares the names of the source enum constants with the locale collator.
            int result = Collator.getInstance().compare(o1.getSource().name(),
                    o2.getSource().name());
            return result == 0 ? NAME.comparator.compare(o1, o2) : result;
        }
    });

    public final int sortId;
    public final Comparator<DownloadItem> comparator;

    DownloadSortOrder(int sortId, Comparator<DownloadItem> comparator) {
        this.sortId = sortId;
        this.comparator = comparator;
    }

    static DownloadSortOrder fromId(int sortId) {
        for (DownloadSortOrder value : values()) {
            if (value.sortId == sortId) {
                return value;
            }
        }
        return null;
    }
}
