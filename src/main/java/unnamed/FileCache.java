/*
 * Singleton that holds the retry policy for cache downloads, looks up cached files by url, and
 * keeps two waiting lists that notifier drains in one pass. Listeners learn whether the disk cache
 * exists; pending requests are answered from the cache, downloaded, or failed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileCache {
    static final RetryPolicy RETRY_POLICY = RetryPolicy.of(1, 20);
    private static final String TAG = FileCache.class.getSimpleName();
    private static final FileCache instance = new FileCache();
    /**
     * After each listener hears whether the cache exists, each pending request gets onError when
     * there is no cache, onLoaded when a cached file exists, and is otherwise submitted for
     * download. Both lists are set to null afterwards, so a later run answers no one twice.
     */
    public final Runnable notifier = new Runnable() {
        @Override
        public final void run() {
            boolean z = false;
            if (Utils.getCache(true) != null) {
                z = true;
            }
            if (FileCache.this.listeners != null) {
                for (ResultCallback<Boolean> callback : FileCache.this.listeners) {
                    callback.onResult(Boolean.valueOf(z));
                }
                FileCache.this.listeners = null;
            }
            if (FileCache.this.pending != null) {
                for (CacheDownloadRequest cacheDownloadRequest : FileCache.this.pending) {
                    if (!z) {
                        cacheDownloadRequest.callback.onError();
                    } else {
                        File file = FileCache.getCachedFile(cacheDownloadRequest.url);
                        if (file != null) {
                            cacheDownloadRequest.callback.onLoaded(file);
                        } else {
                            AppContext.getRequestQueue().submit(cacheDownloadRequest);
                        }
                    }
                }
                FileCache.this.pending = null;
            }
        }
    };
    /**
     * Null means no one is waiting; notifier resets both lists to null.
     */
    public List<ResultCallback<Boolean>> listeners;
    List<CacheDownloadRequest> pending;

    private FileCache() {
    }

    public static FileCache getInstance() {
        return instance;
    }

    /**
     * Returns null when there is no cache, no entry for the key, or the lookup throws IOException.
     */
    public static File getCachedFile(String key) {
        DiskCache cache = Utils.getCache(true);
        File file = null;
        if (cache != null) {
            try {
                File file2 = cache.get(Utils.toKey(key));
                if (file2 != null) {
                    file = file2;
                }
            } catch (IOException unused) {
            }
        }
        return file;
    }
}
