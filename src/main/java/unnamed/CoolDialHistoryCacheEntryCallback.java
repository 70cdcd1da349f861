/*
 * Stores a single fetched site in the history cache's memory LRU under the given key; for remote
 * icons the site accepts, it also starts loading the icon. Null results are ignored.
 */
package unnamed;

final class CoolDialHistoryCacheEntryCallback implements ResultCallback<Site> {
    final CoolDialHistoryCache cache;
    final String key;

    CoolDialHistoryCacheEntryCallback(CoolDialHistoryCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void onResult(Site result) {
        final Site site = result;
        if (site != null) {
            cache.memoryCache.put(key, site);
            if (site.icon.isRemote && site.isAcceptable()) {
                cache.snowCache.loadItemIcon(site);
            }
        }
    }
}
