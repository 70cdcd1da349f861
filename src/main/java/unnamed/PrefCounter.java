package unnamed;

import android.content.SharedPreferences;

/** A count kept in the analytics preferences under its key (the main menu's settings and history openings). */
public final class PrefCounter {
    private final String key;

    PrefCounter(String key) {
        this.key = key;
    }

    public void increment() {
        SharedPreferences prefs = AppServices.getPreferences(PreferenceCategory.ANALYTICS);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** Counts one more opening of the screen. */
    public void recordOpened() {
        increment();
    }
}
