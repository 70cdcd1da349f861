package unnamed;

import android.content.Context;
import android.database.Cursor;

class ChromiumCookieStore extends CookieDatabaseReader {
    protected ChromiumCookieStore(Context context) {
        super(context);
    }

    @Override
    protected WebCookie readCookie(Cursor cursor) {
        // Column indexes are looked up by name for every row, unlike the cached indexes in
        // CookieDatabaseReader.
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String value = cursor.getString(cursor.getColumnIndex("value"));
        String path = cursor.getString(cursor.getColumnIndex("path"));
        int secure = cursor.getInt(cursor.getColumnIndex("secure"));
        // For example, a stored 11644473600000000 becomes 0, the Unix epoch. A NULL expiry becomes
        // -1.
        int expiresUtcColumn = cursor.getColumnIndex("expires_utc");
        // Chromium stores microseconds since 1601-01-01; convert to milliseconds since the Unix epoch
        long expires = cursor.isNull(expiresUtcColumn) ? -1 : (cursor.getLong(expiresUtcColumn) - 11644473600000000L) / 1000;
        String domain = cursor.getString(cursor.getColumnIndex("host_key"));
        int httponly = cursor.getInt(cursor.getColumnIndex("httponly"));
        return new WebCookie(name, value, domain, path, secure != 0, expires, httponly != 0);
    }

    @Override
    protected String getDatabaseFile(Context context) {
        // This file is also used by LegacyChromiumCookieStore.
        return context.getDatabasePath("webviewCookiesChromium.db").getPath();
    }
}
