package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads that no slot took yet, bucketed by network and placement id, oldest first
 * (Advertisement.cacheAd fills it). One per process.
 */
public final class AdCache {
    private static final AdCache instance = new AdCache();

    final AdRegistry registry = new AdRegistry();
    final Map<AdCacheKey, List<Advertisement>> adsByKey = new HashMap<>();

    public static AdCache get() {
        return instance;
    }

    public boolean hasAd(AdNetwork network, String placementId) {
        List<Advertisement> bucket = adsByKey.get(new AdCacheKey(network, placementId));
        return bucket != null && !bucket.isEmpty();
    }

    /** Takes the oldest cached ad of any placement out of the cache, or gives null (a failed network's fallback). */
    public Advertisement getCachedAd() {
        List<Advertisement> oldest = null;
        for (List<Advertisement> bucket : adsByKey.values()) {
            if (!bucket.isEmpty() && (oldest == null || bucket.get(0).createdAtMillis < oldest.get(0).createdAtMillis)) {
                oldest = bucket;
            }
        }
        return oldest == null ? null : oldest.remove(0);
    }

    /** Takes the oldest cached ad of the placement out of the cache, or gives null. */
    public Advertisement getAd(AdNetwork network, String placementId) {
        List<Advertisement> bucket = adsByKey.get(new AdCacheKey(network, placementId));
        return bucket == null || bucket.isEmpty() ? null : bucket.remove(0);
    }
}
