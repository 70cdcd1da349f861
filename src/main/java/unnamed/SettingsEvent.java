/*
 * Bus event with no fields, posted when the clear-data dialog is opened.
 */
package unnamed;

public class SettingsEvent {
    private SettingsEvent() {
    }

    SettingsEvent(byte b) {
        this();
    }
}
