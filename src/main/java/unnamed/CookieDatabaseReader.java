/*
 * Reads every row of a WebView cookie database into WebCookie objects, and forces the platform
 * cookie sync to write pending cookies. create picks a subclass by database kind, user agent and
 * API level, then binds the sync handler. The constructor opens the file that getDatabaseFile
 * names. Subclasses override getDatabaseFile and readCookie for their own file and column layout.
 * getAllCookies walks the query cursor and calls readCookie once per row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

class CookieDatabaseReader {
    /**
     * Column indexes are shared by all instances and looked up on the first readCookie call; -1
     * means not yet looked up. Later calls reuse them, so every database this base class reads
     * must have the same column order.
     */
    private static int nameColumn = -1;
    private static int valueColumn = -1;
    private static int pathColumn = -1;
    private static int secureColumn = -1;
    private static int expiresColumn = -1;
    private static int domainColumn = -1;
    private Handler handler;
    private final SQLiteDatabase database;

    protected CookieDatabaseReader(Context context) {
        this.database = SQLiteDatabase.openDatabase(getDatabaseFile(context), null, 268435473);
    }

    public static CookieDatabaseReader create(Context ctx) {
        CookieDatabaseReader cookieStore;

        // The checks run in this order: legacy database first, then a non-Chrome user agent, then
        // API level below 21. Anything else gets the Lollipop store.
        if (WebViewSupport.usesLegacyCookieDb()) {
            cookieStore = new CookieDatabaseReader(ctx);
        } else if (!WebViewHelper.isChromeUserAgent()) {
            cookieStore = new LegacyChromiumCookieStore(ctx);
        } else if (Build.VERSION.SDK_INT < 21) {
            cookieStore = new ChromeCookieStore(ctx);
        } else {
            cookieStore = new LollipopCookieStore(ctx);
        }

        // bindHandler runs after construction, so LollipopCookieStore's empty override leaves
        // handler null for that store.
        cookieStore.bindHandler();
        return cookieStore;
    }

    protected WebCookie readCookie(Cursor cursor) {
        if (nameColumn == -1) {
            nameColumn = cursor.getColumnIndex("name");
            valueColumn = cursor.getColumnIndex("value");
            pathColumn = cursor.getColumnIndex("path");
            secureColumn = cursor.getColumnIndex("secure");
            expiresColumn = cursor.getColumnIndex("expires");
            domainColumn = cursor.getColumnIndex("domain");
        }
        String name = cursor.getString(nameColumn);
        String value = cursor.getString(valueColumn);
        String path = cursor.getString(pathColumn);
        int secure = cursor.getInt(secureColumn);
        // A null expiry becomes -1. Any other value is used unchanged, unlike the epoch conversion
        // in ChromiumCookieStore.
        long expires = cursor.isNull(expiresColumn) ? -1 : cursor.getLong(expiresColumn);
        String domain = cursor.getString(domainColumn);
        // This layout is read without an httponly column, so every cookie is reported as not
        // httponly.
        return new WebCookie(name, value, domain, path, secure != 0, expires, false);
    }

    protected String getDatabaseFile(Context ctx) {
        return ctx.getDatabasePath("webview.db").getPath();
    }

    protected void bindHandler() {
        // Reads CookieSyncManager's field named mHandler through AppUtils.getField. flush2 needs
        // this handler to be set.
        this.handler = (Handler) AppUtils.getField(CookieSyncManager.getInstance(), "mHandler");
    }

    public void flush2() {
        // Drops any queued message 101 and queues a fresh one, then queues 200 behind it. A
        // handler handles messages in queue order, so once 200 has left the queue, 101 has been
        // handled.
        handler.removeMessages(101);
        handler.sendMessage(handler.obtainMessage(101));
        handler.sendMessage(handler.obtainMessage(200));

        // Wait until the sync handler has processed the marker message
        while (handler.hasMessages(200)) {
            WebViewSupport.pause();
        }
    }

    public final List<WebCookie> getAllCookies() {
        Cursor c = null;
        List<WebCookie> cookies = new ArrayList();

        try {
            c = this.database.rawQuery("SELECT * FROM cookies", null);
            // On an empty result the cursor already counts as after last, so the loop adds
            // nothing.
            c.moveToFirst();

            while (!c.isAfterLast()) {
                cookies.add(this.readCookie(c));
                c.moveToNext();
            }
        } catch (SQLiteException e) {
            // A query failure, such as a missing cookies table, returns the rows read so far. The
            // finally block still closes the cursor.
            return cookies;
        } finally {
            AppUtils.closeCursor(c);
        }

        return cookies;
    }
}
