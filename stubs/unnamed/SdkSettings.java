package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's settings object: keeps the flags it is given.
 */
public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    final Map<String, Object> values = new HashMap<>();

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public void set(String key, boolean value) {
        values.put(key, value);
    }
}
