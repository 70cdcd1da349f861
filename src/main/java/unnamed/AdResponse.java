/*
 * Parses a config server reply for one placement into an access id, a concurrent flag and the list
 * of gb and sdk deliveries. The result is stamped with the elapsed-realtime clock at parse time.
 * Any failure during parsing yields null instead of a partial response, so callers only see a
 * response with at least one usable delivery.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    private static final String TAG = AdResponse.class.getSimpleName();

    /**
     * 30 minutes is 1,800,000 ms. It is meant to be compared with timestamp, which uses
     * elapsedRealtime, so wall-clock changes do not affect an age measured this way.
     */
    static final long cacheDuration = TimeUnit.MINUTES.toMillis(30);

    public final String accessId;
    public final boolean concurrent;
    public final List<AdDelivery> deliveries;
    public final long timestamp;

    private AdResponse(String accessId, boolean concurrent, List<AdDelivery> deliveries, long timestamp) {
        this.accessId = accessId;
        this.concurrent = concurrent;
        this.deliveries = deliveries;
        this.timestamp = timestamp;
    }

    /**
     * Returns null in these cases: ret is not "ok", the JSON is malformed or misses a required
     * field, or a delivery names an unknown media, open mode or sdk source
     * (IllegalArgumentException). It also returns null when no gb or sdk delivery remains.
     */
    static AdResponse parse(String data, String placementKey) {
        final AdResponse res;
        try {
            final JSONObject config = new JSONObject(data);
            // A missing ret throws JSONException, which also ends in null.
            if (!"ok".equals(config.get("ret"))) {
                res = null;
            } else {
                final JSONObject ad = config.getJSONObject("dat");
                final String accessId = ad.getString("accessID");
                final JSONArray deliveries = ad.getJSONArray("deliveries");
                final List<AdDelivery> list = new ArrayList<>(deliveries.length());
                for (int i = 0; i < deliveries.length(); i++) {
                    final JSONObject delivery = deliveries.getJSONObject(i);
                    final String type = delivery.getString("type");
                    // rtb and unknown types are skipped. A delivery with no type throws and fails
                    // the whole reply.
                    switch (type) {
                        case "gb":
                            list.add(GbAd.fromJson(delivery, placementKey, accessId));
                            break;
                        case "sdk":
                            list.add(new SdkAd(placementKey, accessId, delivery.getString("id"),
                                    SdkSource.fromName(delivery.getString("sdkSource")),
                                    delivery.getString("sdkPlcKey"), delivery.optInt("rank", 50)));
                            break;
                        case "rtb":
                        default:
                            break;
                    }
                }
                // A reply holding only rtb or unknown deliveries counts as invalid. The thrown
                // exception is caught below and gives null.
                if (list.isEmpty())
                    throw new JSONException("not any valid ad provider");
                // concurrent is required; a missing value fails the parse.
                res = new AdResponse(accessId, ad.getBoolean("concurrent"), list, SystemClock.elapsedRealtime());
            }
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
        return res;
    }
}
