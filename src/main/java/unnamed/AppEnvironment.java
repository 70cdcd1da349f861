package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * The name some callers give the service locator; every member is AppServices', and its instance
 * is the settings manager.
 */
public final class AppEnvironment extends AppSettingsHolder {
    public static SettingsManager getInstance() {
        return getSettingsManager();
    }

    public static SettingsManager getPreferences() {
        return getSettingsManager();
    }
}
