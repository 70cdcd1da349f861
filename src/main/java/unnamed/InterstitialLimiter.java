/*
 * Persists in the ADS preferences the last show time and a per-day show count for one kind of ad,
 * under keys derived from that kind. The count is stored with the date it was written for, so on
 * any later day it reads as zero without being reset.
 */
package unnamed;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tracks when an ad of a kind was last shown and how many were shown today.
 */
public final class InterstitialLimiter {
    final String lastShowKey;
    private final String countDateKey;
    private final String countKey;

    InterstitialLimiter(String key) {
        // For the kind "interstitial" the keys are last_show_interstitial_ad_time,
        // interstitial_shown_count_date and interstitial_shown_count.
        lastShowKey = "last_show_" + key + "_ad_time";
        countDateKey = key + "_shown_count_date";
        countKey = key + "_shown_count";
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private static String today() {
        return dateFormat.format(new Date());
    }

    final int getShownCount() {
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.ADS);
        return today().equals(prefs.getString(countDateKey, null))
                ? prefs.getInt(countKey, 0)
                : 0;
    }

    public final void recordShown() {
        // Builds on today's count, so the first show of a new day stores 1; all three values are
        // written in one apply.
        int n = getShownCount() + 1;
        AppServices.getSharedPreferences(PrefsKey.ADS)
                .edit()
                .putLong(lastShowKey, System.currentTimeMillis())
                .putString(countDateKey, today())
                .putInt(countKey, n)
                .apply();
    }
}
