/*
 * Selects history cache files other than the current one, such as the "cooldial_history_cache_"
 * backup, so that they can be deleted after a successful write.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class CoolDialHistoryCacheFileFilter implements FilenameFilter {
    final CoolDialHistoryCache cache;
    final File file;

    CoolDialHistoryCacheFileFilter(CoolDialHistoryCache cache, File file) {
        this.cache = cache;
        this.file = file;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("cooldial_history_cache") && !filename.equals(file.getName());
    }
}
