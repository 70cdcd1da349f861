package unnamed;

import java.util.Arrays;

/**
 * The key under which PageAdManager shares an AdProvider (SourceAdProvider): a whole ad response,
 * one of its deliveries, a network's placement, or a GB ad.
 */
final class AdProviderKey {
    private final Object[] parts;

    private AdProviderKey(Object... parts) {
        this.parts = parts;
    }

    AdProviderKey(AdResponse response) {
        this("response", response.accessId, response.concurrent, response.deliveries);
    }

    AdProviderKey(AdNetwork network, String pid) {
        this("network", network, pid);
    }

    AdProviderKey(GbAd ad, boolean fallback) {
        this("gb", ad, fallback);
    }

    static AdProviderKey fromConfig(AdDelivery delivery) {
        return new AdProviderKey("delivery", delivery.network, delivery.placementKey, delivery.accessId, delivery.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdProviderKey && Arrays.equals(parts, ((AdProviderKey) o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }
}
