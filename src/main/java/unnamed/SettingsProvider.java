/*
 * Implemented by the application context so AppSettings.getInstance can fetch the settings.
 */
package unnamed;

public interface SettingsProvider {
    AppSettings getSettings();
}
