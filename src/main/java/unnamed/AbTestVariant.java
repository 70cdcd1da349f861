/*
 * Turns stored test data into a variant whose key and value arrays become a parameter map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class AbTestVariant {
    public final String name;
    public final boolean enabled;
    public final Map<String, String> params;

    AbTestVariant(String name, boolean enabled, String[] keys, String[] values) {
        this.name = name;
        this.enabled = enabled;
        // Null keys leave params null. Otherwise values must be at least as long as keys, and a
        // repeated key keeps its last value.
        if (keys == null) {
            this.params = null;
            return;
        }
        Map<String, String> map = new HashMap<>(keys.length);
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        this.params = map;
    }
}
