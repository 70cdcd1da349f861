package unnamed;

import java.util.Arrays;

/**
 * Key of the ads AdManager shares (getCachedAd, cacheAd): equal keys share one loader. Its parts
 * are compared by equals; AdManager.emptyKey is compared by identity only.
 */
public final class AdKey extends android.util.Pair<Object, Object> {

    AdKey(byte unused) {
        super(null, null);
    }

    /** An ad of a placement on a page: its placement class, pid, blacklist and formats, and rootUrl. */
    AdKey(AdPlacement placement, String rootUrl) {
        super(Arrays.asList(placement.getClass(), placement.pid, placement.fallbackProviderBlacklist,
                placement.fallbackFormats), rootUrl);
    }

    /** The batch of providers that one config fetch gave. */
    AdKey(AdProviderBatch batch) {
        super(batch.accessId, batch.providers);
    }

    /** An SDK loader: configs of one network, format and pid share it. */
    AdKey(AdNetwork network, AdFormat format, String pid) {
        super(Arrays.asList(network, format), pid);
    }

    AdKey(GbAdProvider provider, boolean flag) {
        super(provider, flag);
    }

    private AdKey(Object first, Object second) {
        super(first, second);
    }

    /** One provider config: its class, network, pid and id. */
    static AdKey fromConfig(AdProviderConfig config) {
        return new AdKey(Arrays.asList(config.getClass(), config.adSource, config.pid), config.id);
    }
}
