/*
 * Writes a JSON string as the new history cache file, keeping the previous file as a backup until
 * the write is known to succeed. It then posts success or failure to the main thread.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.nio.charset.Charset;

public final class CoolDialHistoryCacheWriteTask implements Runnable {
    final CoolDialHistoryCache cache;
    final File file;
    final boolean replace;
    final String json;
    final ResultCallback callback;

    public CoolDialHistoryCacheWriteTask(CoolDialHistoryCache cache, File file, String json, ResultCallback callback) {
        this.cache = cache;
        this.file = file;
        // Always true from this constructor, so run() always moves the given file aside and writes
        // to the standard cache path instead.
        replace = true;
        this.json = json;
        this.callback = callback;
    }

    public final void run() {
        File file = this.file;
        // The backup's name matches the sibling filter's prefix, so a successful write also
        // deletes it.
        File backup = new File(AppContext.getContext().getDir("opera", Context.MODE_PRIVATE), "cooldial_history_cache_");
        if (replace) {
            // Move the old cache aside under a "_" suffix before writing the new one.
            this.file.renameTo(backup);
            file = CoolDialHistoryCache.getCacheFile();
        }
        final boolean success = FileUtils.writeString(json, file, Charset.forName("utf-8"));
        // Other matching files, the backup included, are deleted only when the write
        // succeeded.
        if (success) {
            final File[] oldCacheFiles = file.getParentFile().listFiles(new CoolDialHistoryCacheFileFilter(cache, file));
            for (File oldFile : oldCacheFiles) {
                oldFile.delete();
            }
        } else {
            // On failure the backup is renamed back to the cache path, restoring the previous
            // contents.
            backup.renameTo(CoolDialHistoryCache.getCacheFile());
        }

        MainThread.post(new Runnable() {


            @Override
            public final void run() {
                callback.onResult(success);
            }
        });
    }
}
