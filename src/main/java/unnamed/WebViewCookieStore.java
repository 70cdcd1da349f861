/*
 * Cookie reader for the `Cookies` file in the app's `webview` directory. It reads rows exactly as
 * CookieDbReader does.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

class WebViewCookieStore extends CookieDbReader {
    protected WebViewCookieStore(Context context) {
        super(context);
    }

    @Override
    protected final String getDatabaseFile(Context context) {
        // Context.getDir creates the directory if it does not exist yet.
        return context.getDir("webview", 0) + "/Cookies";
    }

    @Override
    protected final WebCookie readCookie(Cursor cursor) {
        return super.readCookie(cursor);
    }
}
