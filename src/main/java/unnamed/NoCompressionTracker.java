package unnamed;

import android.content.SharedPreferences;

/**
 * The count of ads blocked while no compression is used (the WebView's own content filter; its
 * UsageCounterTask adds each batch). CompressionStats adds it to the other modes' counts and resets
 * it with the savings.
 */
public final class NoCompressionTracker {
    private static NoCompressionTracker instance;
    private final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.GENERAL);

    public static synchronized NoCompressionTracker getInstance() {
        if (instance == null) {
            instance = new NoCompressionTracker();
        }
        return instance;
    }

    public int getBlockedBytes() {
        return prefs.getInt("no_compression_ads_blocked", 0);
    }

    /** Stores count as the new total; 0 clears it. */
    public void reset(int count) {
        prefs.edit().putInt("no_compression_ads_blocked", count).apply();
    }
}
