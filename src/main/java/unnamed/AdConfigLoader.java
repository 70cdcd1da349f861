package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the ad config (AdResponse) of an ad source from the ad server (AdRequestHelper.fetchAd:
 * the source's pid, the placement as origin and the page key as domain) and keeps each for
 * AdResponse.cacheDuration.
 */
final class AdConfigLoader {
    private final Map<AdConfigRequest, AdResponse> cache = new HashMap<>();

    /** The kept config of the request while it is fresh, else null. */
    AdResponse getCached(AdConfigRequest request) {
        AdResponse response = cache.get(request);
        if (response != null && SystemClock.elapsedRealtime() - response.timestamp >= AdResponse.cacheDuration) {
            cache.remove(request);
            response = null;
        }
        return response;
    }

    /** The callback (may be null) hears the fetched config, or null when the fetch or parse failed. */
    void fetchAdConfig(final AdSource config, String placement, String pageKey,
            final ResultCallback<AdResponse> callback) {
        final AdConfigRequest request = new AdConfigRequest(config, placement, pageKey);
        AdRequestHelper.fetchAd(config.pid, placement, pageKey, new ResultCallback<String>() {
            @Override
            public void onResult(String data) {
                AdResponse response = data == null ? null : AdResponse.parse(data, config.pid);
                if (response != null) {
                    cache.put(request, response);
                }
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }
}
