/*
 * Uses ChromiumCookieStore's row reading and database file unchanged. create picks it for
 * non-Chrome user agents.
 */
package unnamed;

import android.content.Context;

final class LegacyChromiumCookieStore extends ChromiumCookieStore {
    protected LegacyChromiumCookieStore(Context context) {
        super(context);
    }
}
