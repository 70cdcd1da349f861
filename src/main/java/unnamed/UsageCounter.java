package unnamed;

import android.content.SharedPreferences;

/**
 * A running count of feature events, kept in the analytics preferences: FeatureUsageTracker stores
 * the value it hands out as the moment an entry point was shown or used.
 */
public final class UsageCounter {
    private final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.ANALYTICS);

    /** Counts one more event and returns the new count. */
    public int nextValue() {
        int value = prefs.getInt("ft_counter", 0) + 1;
        prefs.edit().putInt("ft_counter", value).apply();
        return value;
    }
}
