/*
 * Cookie reader with CookieDbReader's default database file and row handling.
 */
package unnamed;

import android.content.Context;

final class DefaultCookieStore extends CookieDbReader {
    protected DefaultCookieStore(Context context) {
        super(context);
    }
}
