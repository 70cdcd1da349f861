/*
 * Placement config for hubs, each carrying a HubTrigger. parseStyle reads an object whose keys are
 * hub ids into a SparseArray keyed by id.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class HubConfig extends AdPlacement {

    public final HubTrigger trigger;

    private HubConfig(final JSONObject object) throws JSONException {
        super(object, AdStyle.UNSPECIFIED);
        this.trigger = HubTrigger.fromValue(object.optString("trigger", null));
    }

    /**
     * Keys "3" and "03" both parse to 3, but only "3" passes the canonical check. A non-numeric
     * key throws JSONException, and so does a value that is not an object, because getJSONObject
     * runs before the id check.
     */
    static SparseArray<HubConfig> parseStyle(final JSONObject object) throws JSONException {
        final Iterator<String> iterator = object.keys();
        final SparseArray<HubConfig> array = new SparseArray<>(object.length());
        while (iterator.hasNext()) {
            final String idString = iterator.next();
            final JSONObject hubObject = object.getJSONObject(idString);
            try {
                Integer id = Integer.valueOf(idString);
                String idString2 = String.valueOf(id);      // keys not in canonical form (e.g. leading '0's) are skipped
                if (idString.equals(idString2)) {
                    array.append(id, new HubConfig(hubObject));
                }
            } catch (NumberFormatException e) {
                throw new JSONException(idString + " is wrong value of hub id");
            }
        }

        return array;
    }

}
