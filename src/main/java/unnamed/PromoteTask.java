/*
 * Compresses an evicted memory entry at the cache's quality on a background thread. It then stores
 * the result in the cache's compressed tier under the saved key, skipping a null result.
 */
package unnamed;

import android.os.AsyncTask;

final class PromoteTask extends AsyncTask {
    final ContentCache cache;
    private final Integer key;

    public PromoteTask(ContentCache contentCache, Integer num) {
        this.cache = contentCache;
        this.key = num;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return ((CacheEntry[]) objArr)[0].compress(this.cache.quality);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        CompressedEntry entry = (CompressedEntry) obj;
        if (entry != null) {
            this.cache.diskCache.put(this.key, entry);
        }
    }
}
