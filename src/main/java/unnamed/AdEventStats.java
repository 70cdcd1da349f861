package unnamed;

import android.content.SharedPreferences;

/**
 * AdManager.lazyStats: how often each ad was displayed and closed, kept in the ads_opera_gb
 * preferences (keyed by the ad's placement and creative key), so GB ads can honour their
 * schedule's impression and click limits across restarts.
 */
public final class AdEventStats {
    public enum Kind { DISPLAYED, CLOSED }

    private final SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.ADS_OPERA_GB);

    private static String key(AdEvent ad, Kind kind) {
        return kind.name().toLowerCase() + ":" + ad.placementId + ":" + ad.getKey();
    }

    public final void recordEvent(AdEvent ad, Kind kind) {
        String key = key(ad, kind);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public final int getCount(AdEvent ad, Kind kind) {
        return prefs.getInt(key(ad, kind), 0);
    }
}
