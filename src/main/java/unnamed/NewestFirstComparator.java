/*
 * Orders files by last-modified time, newest first, so ThumbnailCache can evict from the end of
 * its list.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class NewestFirstComparator implements Comparator<File> {
    final ThumbnailCache cache;

    NewestFirstComparator(ThumbnailCache cache) {
        this.cache = cache;
    }

    @Override
    public final int compare(File lhs, File rhs) {
        // Equal times compare as 0; the larger timestamp sorts first.
        return (lhs.lastModified() == rhs.lastModified() ? 0 : (lhs.lastModified() > rhs.lastModified() ? -1 : 1));
    }
}
