/*
 * Matches snowcache files other than the current one, such as other countries' caches or the "_"
 * backup, so they can be deleted after a write.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class SnowCacheFileFilter implements FilenameFilter {
    final SnowCache snowCache;
    final File file;

    SnowCacheFileFilter(SnowCache snowCache, File file) {
        this.snowCache = snowCache;
        this.file = file;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("snowcache") && !filename.equals(file.getName());
    }
}
