package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key and value attributes attached to a custom event; a later value replaces an earlier one
 * under the same key.
 */
public final class AttributeBag {
    final Map<String, String> values = new HashMap<>();
    /** The same attributes as a JSON object, as the event is sent. */
    final JSONObject json = new JSONObject();

    public final AttributeBag put(String key, String value) {
        values.put(key, value);
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
