package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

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
     * Hosts besides a hub page's own whose https pages stay in the hub web view (the others open
     * in a tab). This version configures none.
     */
    public List<String> getTrustedHosts() {
        return Collections.emptyList();
    }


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
