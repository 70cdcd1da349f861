package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The extras a job request carries to its job.
 */
public final class QueuedItem {
    public final Map<String, Object> extras = new HashMap<>();

    public final void putString(String key, String value) {
        extras.put(key, value);
    }

    public final String getString(String key) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : null;
    }
}
