/*
 * Orders download items by ascending start time, treating equal start times as equal.
 */
package unnamed;

import java.util.Comparator;

final class DownloadItemComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        DownloadItem lhs = (DownloadItem) o1;
        DownloadItem rhs = (DownloadItem) o2;
        long offset1 = lhs.getStartTime();
        long offset2 = rhs.getStartTime();
        // Compares rather than subtracts, so the long values never need narrowing; e.g. start
        // times 5 and 9 give -1, 9 and 5 give 1.
        return offset1 == offset2 ? 0 : offset1 > offset2 ? 1 : -1;
    }

    private DownloadItemComparator() {
    }

    DownloadItemComparator(byte b) {
        this();
    }
}
