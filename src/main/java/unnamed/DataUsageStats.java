/*
 * Keeps running totals of compressed bytes, uncompressed bytes and blocked ads in a
 * shared-preferences store, and tells SavedDataStats after each write. importLegacy copies totals
 * from an older binary record once, addUsage adds new amounts to the stored values, and reset sets
 * all three to zero. Every write goes through saveUsage, which stores all three values in one
 * edit.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.InputStream;

public final class DataUsageStats {
    private static final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.OBML_DATA_USAGE);

    // Imports the counters from the legacy storage once; any read error is ignored
    public static void importLegacy() {
        InputStream inputStream = null;
        if (!prefs.getBoolean("imported", false)) {
            // The flag is set before anything is read, so a record that fails to read is not tried
            // again on a later call.
            prefs.edit().putBoolean("imported", true).apply();
            DataInputStream dataInputStream = null;
            try {
                inputStream = LegacyStorage.open(CacheCategory.GENERAL, "dataUsage");
                int version = inputStream.read();
                // A record is accepted only if its first byte is version 1 or 2, its second byte
                // is positive and its third byte is 1. Version 2 adds an int ad count after the
                // two longs, while version 1 records import with 0 ads.
                if (version > 0 && version <= 2 && inputStream.read() > 0) {
                    if (inputStream.read() != 1) {
                        CommonUtils.closeQuietly(inputStream);
                        CommonUtils.closeQuietly((Closeable) null);
                        return;
                    }
                    dataInputStream = new DataInputStream(inputStream);
                    saveUsage(dataInputStream.readLong(), dataInputStream.readLong(), version > 1 ? dataInputStream.readInt() : 0);
                    CommonUtils.closeQuietly(inputStream);
                    CommonUtils.closeQuietly(dataInputStream);
                    return;
                }
                CommonUtils.closeQuietly(inputStream);
                CommonUtils.closeQuietly((Closeable) null);
            } catch (Throwable th) {
                CommonUtils.closeQuietly(inputStream);
                CommonUtils.closeQuietly(dataInputStream);
            }
        }
    }

    public static void addUsage(int compressed, int uncompressed, int adsBlocked) {
        // Byte counts are added as longs, so large totals do not wrap at the int limit. For
        // example, a stored 1000 compressed bytes plus 200 gives 1200.
        saveUsage(prefs.getLong("compressed_bytes", 0) + ((long) compressed), prefs.getLong("uncompressed_bytes", 0) + ((long) uncompressed), adsBlocked + prefs.getInt("ads_blocked", 0));
    }

    private static void saveUsage(long compressed, long uncompressed, int adsBlocked) {
        MainThread.prepare();
        // All three values go into one editor, so they are applied together; apply() writes in the
        // background.
        prefs.edit().putLong("compressed_bytes", compressed).putLong("uncompressed_bytes", uncompressed).putInt("ads_blocked", adsBlocked).apply();
        SavedDataStats.notifyChanged();
    }

    public static void reset() {
        saveUsage(0, 0, 0);
    }

    public static long getCompressedBytes() {
        return prefs.getLong("compressed_bytes", 0);
    }

    public static long getUncompressedBytes() {
        return prefs.getLong("uncompressed_bytes", 0);
    }

    public static int getAdsBlocked() {
        return prefs.getInt("ads_blocked", 0);
    }
}
