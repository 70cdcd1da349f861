package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

/** Reads the device-wide settings that moved to Settings.Global in API 17. */
public final class SettingsCompat {
    private SettingsCompat() {
    }

    /** The setting's value, 0 when it is unset. */
    public static int getGlobal(ContentResolver resolver, String name) {
        return Settings.Global.getInt(resolver, name, 0);
    }
}
