package unnamed;

import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches an AdProviderBatch per AdCacheKey and merges concurrent fetches. requestConfig starts one
 * fetch per key and queues callers in pendingCallbacks until FbpFetchCallback stores the result
 * and drains them. getConfig drops entries older than DEFAULT_EXPIRY_MILLIS except for the
 * fallback pool's pid; that pid is reloaded from saved preferences or the bundled asset when
 * missing.
 */
public final class FbpConfigCache {

    final Map<AdCacheKey, AdProviderBatch> configs = new HashMap<>();
    /**
     * A list present for a key means a fetch is in flight; FbpFetchCallback removes it when the
     * fetch completes.
     */
    final Map<AdCacheKey, List<ResultCallback<AdProviderBatch>>> pendingCallbacks = new HashMap<>();

    private FbpConfigCache() {
    }

    public final void requestConfig(AdPlacement pid, String kind, String style, ResultCallback<AdProviderBatch> callback) {
        AdCacheKey key = new AdCacheKey(pid, kind, style);
        List<ResultCallback<AdProviderBatch>> callbacks = this.pendingCallbacks.get(key);
        // Computed before the list is inserted, so only the first caller for a key sees false.
        boolean pending = callbacks != null;
        if (callbacks == null) {
            callbacks = new ArrayList<>(1);
            this.pendingCallbacks.put(key, callbacks);
        }

        // A null callback still triggers the fetch without waiting for its result.
        if (callback != null) {
            callbacks.add(callback);
        }

        if (!pending) {
            // Example: two requests for the same key start one fetch, and both callbacks receive
            // its result.
            AdRequestHelper.fetchAd(pid.pid, kind, style, new FbpFetchCallback(this, key, pid));
        }
    }

    static boolean isWhitelisted(String pid) {
        return AppServices.getAdManager().getAdConfig().usedPids.contains(pid);
    }

    public final AdProviderBatch getConfig(AdCacheKey key) {
        AdProviderBatch config = this.configs.get(key);
        // An expired entry for the fallback pid is kept and returned; for any other pid it is
        // evicted.
        if (config != null && SystemClock.elapsedRealtime() > config.createdAtMillis + AdProviderBatch.DEFAULT_EXPIRY_MILLIS) {
            if (!isCurrentPid((String) key.first)) {
                this.configs.remove(key);
                config = null;
            }
        }

        // On a miss, only the fallback pid is reloaded locally; other pids return null.
        if (config == null && isCurrentPid((String) key.first)) {
            config = loadFbpConfig();
            if (config != null) {
                this.configs.put(key, config);
            }
        }

        return config;
    }

    static boolean isCurrentPid(String pid) {
        final AdPlacement adUnit = AppServices.getAdManager().getAdConfig().fallbackPool;
        return adUnit != null && adUnit.pid.equals(pid);
    }

    private static AdProviderBatch loadFbpConfig() {
        AdProviderBatch config = null;
        final AdPlacement adUnit = AppServices.getAdManager().getAdConfig().fallbackPool;
        if (adUnit != null) {
            String data = null;
            // Saved data is used only if it was saved for the current fallback pid; otherwise the
            // bundled asset is read.
            if (adUnit.pid.equals(ConfigManager.preferences().getString("fbp_config_pid", null))) {
                data = ConfigManager.preferences().getString("fbp_config_data", null);
            }

            if (data == null) {
                try {
                    data = IoUtils.readString(AppServices.getAppContext().getAssets().open("ads/fbp.json"));
                } catch (FileNotFoundException ignored) {
                } catch (IOException ignored) {
                }
            }

            if (data != null) {
                config = AdProviderBatch.parse(data, adUnit.pid);
            }
        }

        return config;
    }

    /**
     * Package-visible route to the private constructor; the byte argument is ignored.
     */
    FbpConfigCache(byte unused) {
        this();
    }
}
