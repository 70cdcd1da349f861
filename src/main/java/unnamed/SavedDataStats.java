package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Data savings figures of both compression modes: OBML's counters (DataUsageStats) and Turbo's
 * (TurboPreferences), with a per-day history of the bytes received and the bytes they stood for.
 * notifyChanged records today's totals and posts StatsUpdatedEvent.
 */
public final class SavedDataStats {
    /** Days kept in the history; the data savings screen draws ten bars. */
    static final int HISTORY_DAYS = 10;

    private SavedDataStats() {
    }

    private static SharedPreferences history() {
        return AppContext.getPreferences(PreferenceCategory.OBML_DATA_USAGE);
    }

    public static long compressedBytes(CompressionMode mode) {
        switch (mode) {
            case OBML:
                return DataUsageStats.getCompressedBytes();
            case TURBO:
                return TurboPreferences.getInstance().getLongPref("compressed_bytes");
            case AUTO:
                return compressedBytes(CompressionMode.OBML) + compressedBytes(CompressionMode.TURBO);
            default:
                return 0;
        }
    }

    public static long originalBytes(CompressionMode mode) {
        switch (mode) {
            case OBML:
                return DataUsageStats.getUncompressedBytes();
            case TURBO:
                return TurboPreferences.getInstance().getLongPref("uncompressed_bytes");
            case AUTO:
                return originalBytes(CompressionMode.OBML) + originalBytes(CompressionMode.TURBO);
            default:
                return 0;
        }
    }

    /** Percent of the original bytes that compression saved (0 with nothing loaded). */
    public static int savedPercentage(CompressionMode mode) {
        return percent(compressedBytes(mode), originalBytes(mode));
    }

    private static int percent(long compressed, long original) {
        return original <= 0 || compressed >= original ? 0 : (int) ((original - compressed) * 100 / original);
    }

    public static int getPercentage() {
        return savedPercentage(CompressionMode.AUTO);
    }

    public static int getSavedPercent() {
        return getPercentage();
    }

    /** Videos are counted (TurboPreferences "videos_optimized") but not measured: no percentage. */
    public static int getVideoSavedPercent() {
        return 0;
    }

    public static long getTotalUsedBytes() {
        return compressedBytes(CompressionMode.AUTO);
    }

    public static long getTotalSavedBytes() {
        return Math.max(0, originalBytes(CompressionMode.AUTO) - compressedBytes(CompressionMode.AUTO));
    }

    public static long getSavedBytes() {
        return getTotalSavedBytes();
    }

    public static int adsBlocked() {
        return DataUsageStats.getAdsBlocked() + TurboPreferences.getInstance().getIntPref("ads_blocked");
    }

    /** The number of things saved: the ads blocked. */
    public static long getSavedCount() {
        return adsBlocked();
    }

    /** Clears the mode's counters (the history stays: it is the days' usage). */
    public static void clearStats(CompressionMode2 mode) {
        switch (mode) {
            case OBML:
                DataUsageStats.reset();
                break;
            case TURBO:
                TurboPreferences.getInstance().resetStats();
                notifyChanged();
                break;
            default:
                DataUsageStats.reset();
                TurboPreferences.getInstance().resetStats();
                notifyChanged();
                break;
        }
    }

    private static String dayKey(Calendar day) {
        return "day_" + day.get(Calendar.YEAR) + "_" + day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Records today's usage (the totals' growth since the day began) and tells the listeners.
     */
    public static void notifyChanged() {
        SharedPreferences prefs = history();
        Calendar today = Calendar.getInstance();
        String key = dayKey(today);
        long received = compressedBytes(CompressionMode.AUTO);
        long original = originalBytes(CompressionMode.AUTO);
        // The totals at the start of today (those the last change left) are kept once per day,
        // so today's usage is the growth, today's first change included.
        if (!key.equals(prefs.getString("day_start", null))) {
            prefs.edit().putString("day_start", key).putLong("start_received", prefs.getLong("last_received", 0))
                    .putLong("start_original", prefs.getLong("last_original", 0)).apply();
        }
        long startReceived = Math.min(prefs.getLong("start_received", 0), received);
        long startOriginal = Math.min(prefs.getLong("start_original", 0), original);
        prefs.edit().putString(key, (received - startReceived) + "/" + (original - startOriginal))
                .putLong("last_received", received).putLong("last_original", original).apply();
        EventBus.post(new StatsUpdatedEvent());
    }

    /**
     * The last HISTORY_DAYS days, today first; a day without use is an empty record.
     */
    public static List<SavingsRecord> getHistory() {
        SharedPreferences prefs = history();
        List<SavingsRecord> records = new ArrayList<>(HISTORY_DAYS);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < HISTORY_DAYS; i++) {
            SavingsRecord record = new SavingsRecord(day);
            String value = prefs.getString(dayKey(day), null);
            if (value != null) {
                String[] fields = value.split("/");
                record.compressedBytes = Long.parseLong(fields[0]);
                record.uncompressedBytes = Long.parseLong(fields[1]);
            }
            records.add(record);
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return records;
    }
}
