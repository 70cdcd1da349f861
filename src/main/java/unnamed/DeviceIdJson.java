/*
 * Holds a request queue and a ContentResult, and builds the JSON body that carries a device id
 * under the "android_id" key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceIdJson {
    private static final String tag = DeviceIdJson.class.getSimpleName();

    final NewsRequestQueue network;
    final ContentResult cache;

    DeviceIdJson(NewsRequestQueue network2, ContentResult cache2) {
        this.network = network2;
        this.cache = cache2;
    }

    /**
     * Returns null instead of throwing if JSONObject rejects the value, so callers must handle a
     * null body.
     */
    static String buildJson(String deviceId) {
        JSONObject json = new JSONObject();
        String result = null;
        try {
            json.put("android_id", deviceId);
            result = json.toString();
        } catch (JSONException e) {
        }
        return result;
    }
}
