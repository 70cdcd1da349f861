package unnamed;

import android.content.SharedPreferences;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Lazily created singleton with no locking around creation. Missing numeric preferences read as 0.
 */
public final class TurboPreferences {
    private static TurboPreferences instance;
    private final SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.TURBO);

    private TurboPreferences() {
    }

    public static TurboPreferences getInstance() {
        MainThread.prepare();
        if (instance == null) {
            instance = new TurboPreferences();
        }
        return instance;
    }

    public final long getLongPref(String key) {
        return prefs.getLong(key, 0);
    }

    public final int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Reads two longs (16 bytes) and prints each as 16 zero-padded hex digits. For example, 1 and
     * 255 give "0000000000000001" followed by "00000000000000ff". Negative values print as their
     * two's complement, so the result is always 32 characters.
     */
    private static String generateRandomId() {
        String ret = null;
        DataInputStream dataInputStream = null;
        try {
            dataInputStream = new DataInputStream(
                    new FileInputStream("/dev/urandom"));
            ret = String.format("%016x%016x", dataInputStream.readLong(),
                    dataInputStream.readLong());
        } catch (IOException ignored) {
            // Falls back to a random UUID below
        } finally {
            IoUtils.closeQuietly((Closeable) dataInputStream);
        }
        // Any IOException, including a short read, falls back to a 36-character UUID string with
        // hyphens, so stored IDs can have either format.
        if (ret == null) {
            ret = UUID.randomUUID().toString();
        }
        return ret;
    }

    /**
     * The ID is generated once per key and reused afterward; apply() writes it to disk
     * asynchronously.
     */
    public final String getOrCreateId(String key) {
        MainThread.prepare();
        String ret = prefs.getString(key, null);
        if (ret == null) {
            ret = generateRandomId();
            prefs.edit().putString(key, ret).apply();
        }
        return ret;
    }

    public final void saveStats(long compressedBytes, long uncompressedBytes,
                                int videosOptimized, int adsBlocked) {
        MainThread.prepare();
        // All four counters are overwritten together in one edit.
        prefs.edit().putLong("compressed_bytes", compressedBytes)
                .putLong("uncompressed_bytes", uncompressedBytes)
                .putInt("videos_optimized", videosOptimized)
                .putInt("ads_blocked", adsBlocked)
                .apply();
    }

    public final void resetStats() {
        saveStats(0L, 0L, 0, 0);
    }
}
