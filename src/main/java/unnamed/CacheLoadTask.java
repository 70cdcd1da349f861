/*
 * Reads the country-specific site cache file off the main thread and parses it into sites by
 * category. On the main thread it hands that map to every callback queued in
 * SnowCache.pendingCallbacks, emptying the queue. The constructor raises SnowCache.fetching and
 * onPostExecute lowers it before dispatch, so no second load or download starts in between. With
 * forceRefresh set, an empty file leads to refresh(false) and an aged file leads to refresh(true)
 * once the cached data has been delivered.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

final class CacheLoadTask extends AsyncTask<Void, Void, CacheLoadResult> {
    final SnowCache snowCache;
    private final boolean forceRefresh;

    CacheLoadTask(SnowCache snowCache, boolean forceRefresh) {
        this.snowCache = snowCache;
        this.forceRefresh = forceRefresh;
        // Raised at construction, before execution, so a load() call arriving before
        // doInBackground runs only queues its callback.
        snowCache.fetching.set(true);
    }

    @Override
    protected final CacheLoadResult doInBackground(Void[] params) {
        File file = snowCache.getCacheFile();
        String str = FileUtils.readString(file, Charset.forName("utf-8"));
        // The flag is true only when the should_refresh preference is set and the file is at least
        // CACHE_MAX_AGE (7 days) old; a missing or empty file yields null.
        return TextUtils.isEmpty(str) ? null : new CacheLoadResult(SiteApi.parseSitesByCategory(snowCache.context, str), AppContext.getPreferences(PreferenceCategory.COOLDIAL).getBoolean("should_refresh", false) && System.currentTimeMillis() >= file.lastModified() + SnowCache.CACHE_MAX_AGE);
    }

    @Override
    protected final void onPostExecute(CacheLoadResult result) {
        snowCache.fetching.compareAndSet(true, false);
        if (result == null) {
            if (forceRefresh) {
                // refresh(false) downloads only when the cache file is absent; otherwise the
                // queued callbacks stay queued.
                snowCache.refresh(false);
            } else {
                HashMap<SearchCategory, ArrayList<Site>> arrayList = new HashMap<SearchCategory, ArrayList<Site>>();
                while (!snowCache.pendingCallbacks.isEmpty()) {
                    ResultCallback callback = snowCache.pendingCallbacks.poll();
                    callback.onResult(arrayList);
                }
            }
        } else {
            HashMap<SearchCategory, ArrayList<Site>> arrayList = result.entriesByType;
            if (arrayList == null) {
                arrayList = new HashMap<SearchCategory, ArrayList<Site>>();
            }
            while (!snowCache.pendingCallbacks.isEmpty()) {
                ResultCallback callback = snowCache.pendingCallbacks.poll();
                callback.onResult(arrayList);
            }

            if (forceRefresh && result.fromFreshCache) {
                snowCache.refresh(true);
            }
        }
    }
}
