/*
 * Parses a server reply into the ad sources that may serve one placement, tagged with an access
 * id, a concurrent flag and a creation time. Each deliveries entry becomes an SdkAdProvider or a
 * GbAdProvider. A bad entry is skipped on its own, while a bad envelope makes parse return null.
 * The surviving entries then pass through removeIneligible, and parse returns null if none remain.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdProviderBatch {

    private static final String TAG = AdProviderBatch.class.getSimpleName();

    /**
     * 30 minutes, i.e. 1,800,000 ms, in the same millisecond unit as createdAtMillis.
     */
    public static final long DEFAULT_EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final String accessId;
    public final boolean concurrent;
    public final List<AdProviderConfig> providers;
    /**
     * Taken from SystemClock.elapsedRealtime, so it counts from boot, not from the epoch, and any
     * age must be measured against that same clock.
     */
    public final long createdAtMillis;

    private AdProviderBatch(final String accessId, final boolean concurrent,
                            final List<AdProviderConfig> providers, final long createdAtMillis) {
        this.accessId = accessId;
        this.concurrent = concurrent;
        this.providers = Collections.unmodifiableList(providers);
        this.createdAtMillis = createdAtMillis;
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException. An entry is dropped if its ad source is not enabled by
     * default, or if it is an SdkAdProvider whose format is not visible.
     */
    private static void removeIneligible(final List<AdProviderConfig> providers) {
        final Iterator<AdProviderConfig> iterator = providers.iterator();
        while (iterator.hasNext()) {
            final AdProviderConfig provider = iterator.next();
            if (!provider.adSource.enabledByDefault) {
                iterator.remove();
            } else if (provider instanceof SdkAdProvider && !((SdkAdProvider) provider).format.visible) {
                iterator.remove();
            }
        }
    }

    public static AdProviderBatch parse(final String data, final String pid) {
        try {
            final JSONObject root = new JSONObject(data);
            final Object ret = root.get("ret");
            if (!"ok".equals(ret)) return null;
            final JSONObject dat = root.getJSONObject("dat");
            final String accessId = dat.getString("accessID");
            final JSONArray array = dat.getJSONArray("deliveries");
            final List<AdProviderConfig> providers = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                final String type = object.getString("type");
                // This inner catch keeps a missing field or an unknown enum in one entry from
                // affecting the others. Types other than sdk and gb fall through the switch and
                // are ignored.
                try {
                    switch (type) {
                        case "sdk": {
                            providers.add(new SdkAdProvider(pid, accessId, object.getString("id"),
                                    AdSdkSource.fromSourceName(object.getString("sdkSource")),
                                    AdFormat.fromSlug(object.optString("format")),
                                    object.getString("sdkPlcKey"),
                                    object.optInt("rank", AdProviderConfig.RANK_SDK_DEFAULT)));
                            break;
                        }
                        case "gb": {
                            providers.add(GbAdProvider.fromJson(object, pid, accessId));
                            break;
                        }
                    }
                } catch (JSONException | IllegalArgumentException ignored) {
                }
            }
            // Having no parsable entry is raised as an error, while entries that all fail
            // eligibility simply return null; the caller gets null in both cases.
            if (providers.isEmpty()) throw new JSONException("not any valid ad provider");
            removeIneligible(providers);
            if (providers.isEmpty()) return null;
            // concurrent is required, so a reply that omits it gives null even when its entries
            // were valid.
            final boolean concurrent = dat.getBoolean("concurrent");
            final long createdAt = SystemClock.elapsedRealtime();
            return new AdProviderBatch(accessId, concurrent, providers, createdAt);
        } catch (JSONException | IllegalArgumentException ignored) {
        }

        return null;
    }

}
