/*
 * Loads carrier and branding values once, at class initialization, from a content provider and
 * exposes them as a singleton record. The record is kept only if the provider returned a row, the
 * provider package's SHA-256 signature hash matches a fixed value, and settings lock flag 64 is
 * not set. Otherwise record is null and isAvailable returns false.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Carrier and brand settings read from the settings mocker content provider.
 */
public final class MiniSettings {

    final static private Uri SETTINGS_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.opera.minisettingsmocker").build();

    /**
     * Built during class initialization, so the query and checks run on whichever thread first
     * touches this class.
     */
    final static private MiniSettings INSTANCE = new MiniSettings(AppServices.getAppContext());

    public final SettingsMockerRecord record;

    private MiniSettings(Context context) {
        record = loadRecord(context);
    }

    private static SettingsMockerRecord loadRecord(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(SETTINGS_URI, "all"), null, null, null, null);
            // An empty result or a missing provider leaves the record null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // show_overlay counts as true for any positive integer.
            final SettingsMockerRecord record = new SettingsMockerRecord(
                    readColumn(cursor, "sim_mcc"),
                    readColumn(cursor, "sim_mnc"),
                    readColumn(cursor, "net_mcc"),
                    readColumn(cursor, "net_mnc"),
                    readColumn(cursor, "branding"),
                    readColumn(cursor, "ab_test"),
                    cursor.getInt(cursor.getColumnIndex("show_overlay")) > 0);
            // only trust the provider when its package signature matches
            final byte[] pkg = IoUtils.getPackageSignature(context, "com.opera.minisettingsmocker");
            final String pkgHash = pkg != null ? IoUtils.hashToHex(pkg, "SHA-256", false) : null;
            // Comparing from the constant side also handles a null hash, when the package
            // signature is unavailable.
            if (!"57acbc525f1b2ebd19196cd6f014397cc910fd18841e0ae850febc3e1e593ff2".equals(pkgHash)) {
                return null;
            }
            final SettingsFlags flags = DiscoverCategoriesSetting.awaitLatch().getSettings();
            if (flags.hasLockFlag(64)) {
                return null;
            }
            return record;
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        // Reached only when an exception was caught; the cursor is already closed by then.
        return null;
    }

    private static String readColumn(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static MiniSettings getInstance() {
        return INSTANCE;
    }

    public static boolean isAvailable() {
        return INSTANCE.record != null;
    }

}
