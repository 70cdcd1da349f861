/*
 * Holds one A/B test group: its name, its enabled flag and a parameter map built from parallel key
 * and value arrays.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class AbTestGroup {
    public final String name;
    public final boolean enabled;
    public final Map<String, String> params;

    AbTestGroup(
            String name, boolean enabled, String[] keys, String[] values) {
        this.name = name;
        this.enabled = enabled;
        // Null keys leave params null. Otherwise values must be at least as long as keys, and a
        // repeated key keeps its last value.
        if (keys == null) {
            this.params = null;
        } else {
            this.params = new HashMap<>(keys.length);
            for (int index = 0; index < keys.length; index++) {
                this.params.put(keys[index], values[index]);
            }
        }
    }
}
