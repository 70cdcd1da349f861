/*
 * Event type with no data; only its type carries meaning.
 */
package unnamed;

public class SettingsChangedEvent {
    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    SettingsChangedEvent(byte b) {
        this();
    }
    private SettingsChangedEvent() {
    }
}
