/*
 * Turns a server reply into an immutable list of gb ad entries. parse returns null when the text
 * is empty, when ret is not "ok", when any JSON read or enum lookup fails, or when no gb entry is
 * found. Entries of any other type are skipped without error.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDeliveryList {

    private static final String TAG = AdDeliveryList.class.getSimpleName();

    public final List<GbAdProvider> deliveries;

    /**
     * Wraps the list read-only; parse builds a fresh list on each call and keeps no other
     * reference to it.
     */
    private AdDeliveryList(final List<GbAdProvider> deliveries) {
        this.deliveries = Collections.unmodifiableList(deliveries);
    }

    public static AdDeliveryList parse(final String data) {
        try {
            if (TextUtils.isEmpty(data)) return null;
            final JSONObject root = new JSONObject(data);
            final Object ret = root.get("ret");
            if (!"ok".equals(ret)) return null;
            final JSONObject dat = root.getJSONObject("dat");
            final JSONArray array = dat.getJSONArray("deliveries");
            final List<GbAdProvider> providers = new ArrayList<>(array.length());
            // Unlike AdProviderBatch.parse, a single malformed gb entry here aborts the loop and
            // makes parse return null.
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                final String type = object.getString("type");
                switch (type) {
                    case "gb": {        // placeholder pid and access id are applied
                        providers.add(GbAdProvider.fromJson(object, "AD_PKG_FAKE_PID", "AD_PKG_FAKE_ACCESS_ID"));
                        break;
                    }
                }
            }
            if (providers.isEmpty()) throw new JSONException("not any valid ad provider");
            return new AdDeliveryList(providers);
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        return null;
    }

}
