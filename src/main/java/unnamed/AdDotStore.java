/*
 * Creates and caches one AdDotQueue per dot type and network, and records new dots into them.
 * Queue contents are kept in the ads preferences returned by adsPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

class AdDotStore {
    private static final String TAG = AdDotStore.class.getSimpleName();

    static SharedPreferences adsPreferences() {
        return AppContext.getPreferences(PreferenceCategory.ADS);
    }

    private final Map<String, AdDotQueue> queues = new HashMap<>();

    final AdDotQueue getQueue(AdDotType type, AdNetwork placement) {
        // This gives a preference key such as "ad_dot_CLICK_GB". The cache key adds the type's
        // endpoint to it, and the queue sends to that endpoint.
        final String key = "ad_dot_" + type.name() + "_" + placement.name();
        final String tag = key + type.endpoint;

        AdDotQueue queue = queues.get(tag);

        if (queue == null) {
            queue = new AdDotQueue(key, type.endpoint);
            queues.put(tag, queue);
        }

        return queue;
    }

    final void record(AdDotType type, Advertisement item) {
        final AdDotQueue queue = getQueue(type, item.providerType);
        final AdDotEntry entry;

        // An ad without providerInfo records nothing.
        if (item.providerInfo == null) {
            entry = null;
        } else {
            entry = new AdDotEntry(
                item.providerInfo.adPid,
                item.providerInfo.accessId,
                item.uniqueId,
                item.providerInfo.deliveryId,
                0,
                System.currentTimeMillis()
            );
        }

        // The entry is added before send so the callback can find and remove it. It is saved after
        // send so the stored count already shows one attempt.
        if (entry != null) {
            queue.entries.add(entry);
            entry.send(queue.placementTag, queue.callback);
            queue.save();
        }
    }
}
