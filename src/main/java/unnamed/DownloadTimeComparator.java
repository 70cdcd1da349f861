package unnamed;

import java.util.Comparator;

final class DownloadTimeComparator implements Comparator {
    /**
     * Orders downloads by their creation time, oldest first.
     */
    @Override
    public final int compare(Object a, Object b) {
        long ta = ((DownloadItem) a).getStartTime();
        long tb = ((DownloadItem) b).getStartTime();
        // Compares instead of subtracting, so large time gaps cannot overflow int.
        return ta == tb ? 0 : (ta > tb ? 1 : -1);
    }
}
