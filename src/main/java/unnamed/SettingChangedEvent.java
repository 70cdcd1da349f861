package unnamed;

/**
 * Carries a setting key and a string value. SettingChangeSubscriber checks only the key. It is the
 * KeyValuePair3 that the settings' other subscribers wait for.
 */
public class SettingChangedEvent extends KeyValuePair3 {
    public SettingChangedEvent(String key, String value) {
        super(key, value);
    }
}
