/*
 * Orders downloads newest first by start time, for the file lists in summaries.
 */
package unnamed;

import java.util.Comparator;

final class DownloadStartComparator implements Comparator {
    final DownloadNotifier notifier;

    DownloadStartComparator(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final int compare(Object o, Object o1) {
        DownloadItem first = (DownloadItem) o;
        DownloadItem second = (DownloadItem) o1;
        if (first.getStartTime() == second.getStartTime()) {
            return 0;
        }
        // A later start sorts first: start times 5 and 3 give -1, so 5 comes before 3; equal times
        // give 0.
        return first.getStartTime() > second.getStartTime() ? -1 : 1;
    }
}
