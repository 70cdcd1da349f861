/*
 * Holds conversion key-value pairs in a HashMap. putAll merges new data, so a later value replaces
 * an earlier one with the same key, and getValue returns null for absent keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConversionDataStore {
  final Map<String, String> values;

  ConversionDataStore() {
    values = new HashMap<>();
  }

  public final String getValue(String key) {
    return values.get(key);
  }

  final void putAllValues(Map<String, String> map) {
    values.putAll(map);
  }
}
