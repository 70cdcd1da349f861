package unnamed;

import android.content.SharedPreferences;

/**
 * Stores the defaults of the settings that start switched on, before anything reads them. A value
 * already stored, such as the user's choice, stays.
 */
public final class DefaultsLoader {
    private static final String[] ENABLED_BY_DEFAULT = {
            "javascript", "block_popups", "opera_notifications", "news_notifications", "facebook_notifications",
            "restore_tabs"};

    private DefaultsLoader() {
    }

    public static void load() {
        SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.SETTINGS);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : ENABLED_BY_DEFAULT) {
            if (!preferences.contains(key)) {
                editor.putBoolean(key, true);
            }
        }
        editor.apply();
    }
}
