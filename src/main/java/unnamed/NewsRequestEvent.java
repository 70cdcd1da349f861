/*
 * Holds one logged request outcome and converts it to and from the JSON used in the event file and
 * the upload. The timestamp is kept in milliseconds but written as whole seconds under "ts", so a
 * round trip drops the sub-second part. For example, 1234567 ms is written as 1234 and read back
 * as 1234000.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsRequestEvent {
    public final NewsEventType type;
    public final long duration;
    public final boolean result;
    public final int statusCode;
    public final String extra;
    public final long timestamp;

    public NewsRequestEvent(NewsEventType type, long duration, boolean result, int statusCode,
                      String extra) {
        this.type = type;
        this.duration = duration;
        this.result = result;
        this.statusCode = statusCode;
        this.extra = extra;
        this.timestamp = System.currentTimeMillis();
    }

    NewsRequestEvent(NewsEventType type, JSONObject root) throws JSONException {
        this.type = type;
        this.duration = root.getLong("duration");
        this.result = root.getBoolean("result");
        this.statusCode = root.getInt("status_code");
        // optString returns an empty string when the key is absent, so a null extra reads back as
        // an empty string.
        this.extra = root.optString("extra");
        this.timestamp = root.getLong("ts") * 1000;
    }

    final void writeJson(JSONObject root) throws JSONException {
        root.put("event_type", type.value);
        root.put("duration", duration);
        root.put("result", result);
        root.put("status_code", statusCode);
        if (extra != null) {
            root.put("extra", extra);
        }
        root.put("ts", timestamp / 1000);
    }
}
