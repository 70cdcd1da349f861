package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A value kept under its name for the rest of the run: of(name) gives the same instance for the
 * same name.
 */
final class PersistentValue {
    private static final Map<String, PersistentValue> values = new HashMap<>();
    final String name;

    private PersistentValue(String name) {
        this.name = name;
    }

    static synchronized PersistentValue of(String name) {
        PersistentValue value = values.get(name);
        if (value == null) {
            value = new PersistentValue(name);
            values.put(name, value);
        }
        return value;
    }
}
