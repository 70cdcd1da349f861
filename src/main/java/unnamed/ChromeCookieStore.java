/*
 * Reads cookies with the Chromium column layout from ChromiumCookieStore, but from a file named
 * Cookies inside the app's webview directory instead of the databases folder.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

class ChromeCookieStore extends ChromiumCookieStore {
    protected ChromeCookieStore(Context context) {
        super(context);
    }

    @Override
    protected final WebCookie readCookie(Cursor cursor) {
        return super.readCookie(cursor);
    }

    @Override
    protected final String getDatabaseFile(Context context) {
        return context.getDir("webview", 0) + "/Cookies";
    }
}
