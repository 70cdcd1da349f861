package unnamed;

/**
 * Carries a setting key and a string value. SettingChangeSubscriber checks only the key.
 */
public class SettingChangedEvent {
    public final String key;
    public final String value;

    public SettingChangedEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
