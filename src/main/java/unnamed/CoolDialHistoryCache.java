/*
 * Holds category-grouped sites for the cool-dial history, plus an in-memory LRU of sites by key.
 * load() queues a callback on the shared SnowCache and starts a CacheLoadTask only if nothing is
 * fetching. That callback swaps in the loaded map and reports whether the map has any categories.
 */
package unnamed;

import android.content.Context;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CoolDialHistoryCache {

    private static final String TAG = CoolDialHistoryCache.class.getSimpleName();

    /**
     * LruCache counts each entry as one by default, so this caps the cache at 300 sites.
     */
    private static final int MEMORY_CACHE_SIZE = 300;
    public final LruCache<String, Site> memoryCache;
    /**
     * Only ever replaced as a whole here; volatile makes the new reference visible across threads.
     */
    volatile Map<SearchCategory, ArrayList<Site>> historyByType;
    final SnowCache snowCache;

    CoolDialHistoryCache(SnowCache snowCache) {
        memoryCache = new LruCache<String, Site>(MEMORY_CACHE_SIZE);
        historyByType = new HashMap<SearchCategory, ArrayList<Site>>();
        this.snowCache = snowCache;
    }

    public static File getCacheFile() {
        // The app's private directory; the history cache file and its backup both live here, and
        // the write task relies on that when it lists siblings.
        final File cacheDirectory = AppContext.getContext().getDir("opera", Context.MODE_PRIVATE);
        return new File(cacheDirectory, "cooldial_history_cache");
    }

    public final void load(final ResultCallback<Boolean> callback, boolean forceRefresh) {
        final SnowCache snowCache = this.snowCache;
        ResultCallback<HashMap<SearchCategory, ArrayList<Site>>> loadCallback = new ResultCallback<HashMap<SearchCategory, ArrayList<Site>>>() {
            @Override
            public final void onResult(HashMap<SearchCategory, ArrayList<Site>> loadedHistoryByType) {
                if (loadedHistoryByType != null) {
                    historyByType = loadedHistoryByType;
                    // An empty map counts as failure, so callback gets false both for null and for
                    // no categories.
                    final Boolean success = !historyByType.isEmpty();
                    callback.onResult(success);
                } else {
                    callback.onResult(false);
                }
            }
        };
        snowCache.pendingCallbacks.add(loadCallback);

        // If a load or download is already running, the callback just queued is served when that
        // one finishes.
        final boolean isFetching = snowCache.fetching.get();
        if (!isFetching) {
            new CacheLoadTask(snowCache, forceRefresh).executeOnExecutor(snowCache.executor, new Void[0]);
        }
    }
}
