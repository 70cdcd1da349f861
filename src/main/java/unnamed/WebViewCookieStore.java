package unnamed;

import android.content.Context;
import android.database.Cursor;

class WebViewCookieStore extends CookieDbReader {
    protected WebViewCookieStore(Context context) {
        super(context);
    }

    @Override
    protected final String databasePath(Context context) {
        return context.getDir("webview", 0) + "/Cookies";
    }

    @Override
    protected final CookieEntry readEntry(Cursor cursor) {
        return super.readEntry(cursor);
    }
}
