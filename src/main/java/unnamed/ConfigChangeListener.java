/*
 * Receives category, key and value triples that ObmlNativeBridge forwards to every registered
 * listener.
 */
package unnamed;

public interface ConfigChangeListener {
  void onConfigValue(String category, String key, String value);
}
