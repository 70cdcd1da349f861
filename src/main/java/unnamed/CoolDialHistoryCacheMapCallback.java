/*
 * Copies a URL-to-site map into the history cache's memory LRU and reports true, or reports false
 * when the map is null.
 */
package unnamed;

import java.util.Map;

public final class CoolDialHistoryCacheMapCallback implements ResultCallback<Map<String, Site>> {
    final CoolDialHistoryCache cache;
    final ResultCallback callback;

    public CoolDialHistoryCacheMapCallback(CoolDialHistoryCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void onResult(Map<String, Site> result) {
        final Map<String, Site> itemsByUrl = result;
        if (itemsByUrl == null) {
            callback.onResult(false);
        } else {
            for (Map.Entry<String, Site> itemEntry : itemsByUrl.entrySet()) {
                final String itemUrl = itemEntry.getKey();
                final Site itemSite = itemEntry.getValue();
                // Entries with a null URL or site are skipped rather than failing the batch, since
                // LruCache.put rejects null keys and values.
                if (itemUrl != null && itemSite != null) {
                    cache.memoryCache.put(itemUrl, itemSite);
                }
            }
            callback.onResult(true);
        }
    }
}
