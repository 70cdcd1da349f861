package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AppSettings extends KeepAliveManager {
    public AppSettings(final Context ctx) {
        super(ctx);
    }

    @Override
    public abstract BrowserView createDelegate();

    public abstract SharedPreferences activate();

    public abstract String getPreference(String key);

    public abstract void clearPreference(String key);

    public abstract RequestLoader getLoader();


    /**
     * The application context must implement SettingsProvider. Otherwise MissingSettingsException
     * is thrown.
     */
    public static AppSettings getInstance(final Context ctx) {
        Context applicationContext = ctx.getApplicationContext();
        if (applicationContext instanceof SettingsProvider) {
            return ((SettingsProvider) applicationContext).getSettings();
        }

        throw new MissingSettingsException();
    }
}
