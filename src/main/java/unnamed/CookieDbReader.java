/*
 * Reads one cookie per cursor row from the WebView cookie database. It overrides the database-path
 * and row-reading hooks of CookieDatabaseReader, and subclasses change only the file location. The
 * secure and HTTP-only flags are found by probing more than one possible column name, because
 * either spelling may be present.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.Arrays;

class CookieDbReader extends CookieDatabaseReader {
    /**
     * Static, so the missing-column report is sent at most once for the whole process, across all
     * instances and both flag kinds.
     */
    private static boolean loggedMissingColumns;
    /**
     * Candidate column names, tried in this order; the first one present in the cursor wins.
     */
    private static final String[] SECURE_COLUMNS = new String[]{"secure", "is_secure"};
    private static final String[] HTTP_ONLY_COLUMNS = new String[]{"httponly", "is_httponly"};

    protected CookieDbReader(Context context) {
        super(context);
    }

    @Override
    protected String getDatabaseFile(Context context) {
        return context.getDatabasePath("webviewCookiesChromium.db").getPath();
    }

    @Override
    protected WebCookie readCookie(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String value = cursor.getString(cursor.getColumnIndex("value"));
        String path = cursor.getString(cursor.getColumnIndex("path"));
        int secure = CookieDbReader.findFlag(SECURE_COLUMNS, cursor);
        // A null expiry becomes -1. Otherwise the shift below works like this: a stored value of
        // 11644473601000000 gives (1000000) / 1000 = 1000 ms.
        int expiresIndex = cursor.getColumnIndex("expires_utc");
        // Microseconds since 1601-01-01 converted to milliseconds since 1970-01-01
        long expires = cursor.isNull(expiresIndex) ? -1 : (cursor.getLong(expiresIndex) - 11644473600000000L) / 1000;
        String host = cursor.getString(cursor.getColumnIndex("host_key"));
        int httpOnly = CookieDbReader.findFlag(HTTP_ONLY_COLUMNS, cursor);
        return new WebCookie(name, value, host, path, secure != 0, expires, httpOnly != 0);
    }

    /**
     * Returns the integer from the first listed column that exists, or 1 when none exists, so a
     * cookie from an unrecognised schema is read with the flag set.
     */
    private static int findFlag(String[] columnNames, Cursor cursor) {
        for (String columnName : columnNames) {
            int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                return cursor.getInt(index);
            }
        }
        if (!loggedMissingColumns) {
            loggedMissingColumns = true;
            // The report lists the cursor's actual column names, so the unexpected schema can be
            // seen.
            CrashReporter.reportException(new MessageException("createCookieFromCursor: " + Arrays.toString(cursor.getColumnNames())));
        }
        return 1;
    }
}
