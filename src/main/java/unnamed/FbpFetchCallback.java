package unnamed;

import java.util.List;

/**
 * Completes one FBP fetch started by FbpConfigCache.requestConfig. It parses the text against the
 * key's pid and updates the session access id. A whitelisted result is stored, and persisted as
 * well when the pid is the fallback pool. It then drains the waiting callbacks with the result (or
 * the cache's fallback) and fires any tracking URLs.
 */
final class FbpFetchCallback implements ResultCallback {
    final FbpConfigCache cache;
    final AdCacheKey key;
    final AdPlacement placement;

    FbpFetchCallback(FbpConfigCache cache, AdCacheKey key, AdPlacement placement) {
        this.cache = cache;
        this.key = key;
        this.placement = placement;
    }

    @Override
    public final void onResult(Object object) {
        final String result = (String) object;
        final AdProviderBatch parsed = result != null ? AdProviderBatch.parse(result, (String) this.key.first) : null;
        final DischargeInfo info = result != null ? DischargeInfo.parse(result, (String) this.key.first) : null;
        if (parsed != null) {
            // Updated on any successful parse, even when the pid is not whitelisted and the batch
            // is not cached.
            AppServices.getAdManager().session.accessId = parsed.accessId;
        }

        // Cached only for pids in usedPids; the saved copy is written only for the fallback pid,
        // which getConfig reloads.
        if (parsed != null && FbpConfigCache.isWhitelisted((String) this.key.first)) {
            this.cache.configs.put(this.key, parsed);
            if (FbpConfigCache.isCurrentPid(this.placement.pid)) {
                ConfigManager.preferences()
                        .edit()
                        .putString("fbp_config_pid", this.placement.pid)
                        .putString("fbp_config_data", result)
                        .putLong("fbp_config_timestamp", System.currentTimeMillis())
                        .apply();
            }
        }

        final FbpConfigCache config = this.cache;
        final AdCacheKey key = this.key;
        // On a failed parse, callbacks get whatever getConfig yields, which may be a stale or
        // asset-based batch, or null.
        final AdProviderBatch batch = parsed == null ? this.cache.getConfig(this.key) : parsed;
        // Removing the list lets the next requestConfig for this key start a new fetch.
        final List<ResultCallback<AdProviderBatch>> callbacks = config.pendingCallbacks.remove(key);
        if (callbacks != null)
            for (ResultCallback<AdProviderBatch> callback : callbacks) {
                callback.onResult(batch);
            }
        // Tracking URLs are fired after every waiting callback has run.
        if (info != null) {
            AdRequestHelper.fireTrackingUrls(info);
        }

    }
}
