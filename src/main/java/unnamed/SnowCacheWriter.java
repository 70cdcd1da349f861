/*
 * Writes downloaded site data to the country cache file on a worker thread and posts true or false
 * to the main thread. With replace set, the old file is first renamed to a "_" backup so that a
 * failed write can restore it. A successful write deletes every other snowcache file, the backup
 * included.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

final class SnowCacheWriter implements Runnable {
    final SnowCache snowCache;
    final File file;
    final boolean replace;
    final ByteArrayOutputStream stream;
    final ResultCallback callback;

    SnowCacheWriter(SnowCache snowCache, File file, boolean replace, ByteArrayOutputStream stream, ResultCallback callback) {
        this.snowCache = snowCache;
        this.file = file;
        this.replace = replace;
        this.stream = stream;
        this.callback = callback;
    }

    public final void run() {
        try {
            File file = this.file;
            if (replace) {
                // Move the old cache aside under a "_" suffix before writing the new one.
                file = new File(snowCache.context.getDir("opera", Context.MODE_PRIVATE), SnowCache.getCacheFileName() + "_");
                this.file.renameTo(file);
                // The write goes to the current country's path, which may differ from the file
                // that was moved aside.
                file = snowCache.getCacheFile();
            }

            final byte[] bytes = stream.toByteArray();
            // A failed write is turned into an IOException so that one catch handles both failure
            // kinds.
            if (!FileUtils.writeBytes(bytes, file)) throw new IOException("write failed: " + file);
            final File[] oldCacheFiles = file.getParentFile().listFiles(new SnowCacheFileFilter(snowCache, file));
            for (File oldFile : oldCacheFiles) {
                oldFile.delete();
            }
        } catch (IOException e) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    File file1 = snowCache.getCacheFile();
                    // The restore runs on the main thread and recomputes the backup name from the
                    // country at that moment.
                    new File(snowCache.context.getDir("opera", Context.MODE_PRIVATE), SnowCache.getCacheFileName() + "_").renameTo(file1);
                    callback.onResult(false);
                }
            });
            return;
        }

        MainThread.post(new Runnable() {

            @Override
            public final void run() {
                callback.onResult(true);
            }
        });
    }
}
