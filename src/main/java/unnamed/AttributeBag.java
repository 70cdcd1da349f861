package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The key and value attributes attached to a custom event; a later value replaces an earlier one
 * under the same key.
 */
public final class AttributeBag {
    final Map<String, String> values = new HashMap<>();

    public final AttributeBag put(String key, String value) {
        values.put(key, value);
        return this;
    }
}
