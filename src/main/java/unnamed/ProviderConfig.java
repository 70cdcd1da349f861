/*
 * Holds network-quality threshold sets for ads: one for the pid, one shared by providers, and
 * optional per-network overrides. parse builds them from JSON, and valueFor reads one tier of a
 * set by connection code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderConfig {

    /**
     * null when the reply has no pid object. Its tiers sit directly in that object, with "default"
     * as the fallback, or 8 if "default" is absent.
     */
    public final NetworkQualityThresholds pid;
    public final NetworkQualityThresholds provider;
    /**
     * null, not empty, when no key in the provider object names a known ad source.
     */
    public final Map<AdNetwork, NetworkQualityThresholds> byAdSource;

    private ProviderConfig(final NetworkQualityThresholds pid,
                           final NetworkQualityThresholds provider,
                           final Map<AdNetwork, NetworkQualityThresholds> byAdSource) {
        this.pid = pid;
        this.provider = provider;
        this.byAdSource = byAdSource;
    }

    /**
     * Returns -1 when thresholds is null. Connection codes 1 to 4 select unknown, slow, medium and
     * fast; any other code uses unknown.
     */
    public static int valueFor(final NetworkQualityThresholds thresholds, final int connectionType) {
        final int value;
        if (thresholds == null) {
            value = -1;
        } else {
            switch (connectionType) {
                case 1:
                    value = thresholds.unknown;
                    break;
                case 2:
                    value = thresholds.slow;
                    break;
                case 3:
                    value = thresholds.medium;
                    break;
                case 4:
                    value = thresholds.fast;
                    break;
                default:
                    value = thresholds.unknown;
                    break;
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static ProviderConfig parse(final JSONObject object) throws JSONException {
        final NetworkQualityThresholds pid;
        final NetworkQualityThresholds provider;
        Map<AdNetwork, NetworkQualityThresholds> byAdSource = null;

        final JSONObject pidObject = object.optJSONObject("pid");
        if (pidObject == null) {
            pid = null;
        } else {
            pid = NetworkQualityThresholds.parse(pidObject, pidObject.optInt("default", 8));
        }

        final JSONObject providerObject = object.optJSONObject("provider");
        if (providerObject == null) {
            provider = null;
        } else {
            // Per-source sets fall back to this default, not to the common values. For example,
            // {"default":5,"common":{"fast":9},"s":{"slow":2}} gives provider 5, 5, 5, 9 and, if s
            // is a known source, 5, 2, 5, 5 for its network.
            final int defaultValue = providerObject.optInt("default", 7);
            provider = NetworkQualityThresholds.parse(providerObject.optJSONObject("common"), defaultValue);
            // Removing the two reserved keys mutates the passed JSON object, so only source names
            // remain to iterate, and the caller's object no longer holds these keys.
            providerObject.remove("default");
            providerObject.remove("common");

            final Iterator<String> iterator = providerObject.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                final AdSdkSource source;
                try {
                    // Unknown source names are skipped, but a known name whose value is not an
                    // object makes getJSONObject throw, and parse fails.
                    source = AdSdkSource.fromSourceName(key);
                } catch (IllegalArgumentException ignored) {
                    continue;
                }
                final JSONObject sourceObject = providerObject.getJSONObject(key);
                if (byAdSource == null) {
                    byAdSource = new HashMap<>();
                }
                // Keyed by the source's network, so if two names map to one network, the one
                // iterated last wins.
                byAdSource.put(source.sdk, NetworkQualityThresholds.parse(sourceObject, defaultValue));
            }
        }

        return new ProviderConfig(pid, provider, byAdSource);
    }

}
