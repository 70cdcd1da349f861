package unnamed;

import android.content.SharedPreferences;

import com.opera.android.lockscreen.LockScreenService;

/**
 * The lock screen's own settings (its dialog, charge-only), kept in the "lock_screen"
 * preferences. apply makes the lock screen service follow the "lock_screen" user setting.
 */
public final class LockScreenSettings {
    private final SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.LOCK_SCREEN);

    public static LockScreenSettings get() {
        return new LockScreenSettings();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void apply() {
        LockScreenService.toggleService(AppSettingsHolder.getSettingsManager().getBoolean("lock_screen"));
    }
}
