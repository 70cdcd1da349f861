/*
 * Stores downloaded bytes in the disk cache off the main thread, then reports back: on success the
 * callback gets the cached file looked up again by the same url, otherwise onError.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;

final class CacheWriteTask extends AsyncTask {
    final FileCache cache;
    private final String key;
    private final FileCallback callback;
    private final byte[] data;

    public CacheWriteTask(FileCache fileCache, String key, FileCallback callback, byte[] data) {
        this.cache = fileCache;
        this.key = key;
        this.callback = callback;
        this.data = data;
    }

    /**
     * Returns false when no cache exists, when opening the editor throws or gives null, when
     * writing fails (the edit is then aborted) or when commit throws; only a committed entry
     * returns true.
     */
    private Boolean writeToCache() {
        DiskCache cache = Utils.getCache(true);
        if (cache == null) {
            return Boolean.valueOf(false);
        }
        CacheEditor edit;
        try {
            edit = cache.edit(Utils.toKey(this.key));
        } catch (IllegalStateException | IOException e) {
            return Boolean.valueOf(false);
        }
        if (edit == null) {
            if (edit != null) {
                try {
                    edit.abort();
                } catch (IOException unused) {
                }
            }
            return Boolean.valueOf(false);
        }
        try {
            OutputStream newOutputStream = edit.newOutputStream();
            try {
                newOutputStream.write(this.data);
            } finally {
                // Closed before commit, even if write throws.
                newOutputStream.close();
            }
        } catch (IllegalStateException | IOException e) {
            try {
                edit.abort();
            } catch (IOException unused) {
            }
            return Boolean.valueOf(false);
        } catch (Throwable th) {
            try {
                edit.abort();
            } catch (IOException unused) {
            }
            throw th;
        }
        try {
            edit.commit();
            return Boolean.valueOf(true);
        } catch (IllegalStateException | IOException e) {
            return Boolean.valueOf(false);
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return writeToCache();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Runs on the main thread; getCachedFile can return null if the entry is gone by then, so
        // onLoaded may receive null.
        if (((Boolean) obj).booleanValue()) {
            this.callback.onLoaded(FileCache.getCachedFile(this.key));
        } else {
            this.callback.onError();
        }
    }
}
