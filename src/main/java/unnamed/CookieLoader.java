/*
 * Lazily builds a cookie store's in-memory map by loading it from the store's preferences;
 * unreadable stored data makes a callback schedule a save.
 */
package unnamed;

import java.net.HttpCookie;
import java.net.URL;
import java.util.Map;
import java.util.Set;

final class CookieLoader extends LazyValue<Map<URL, Set<HttpCookie>>> {
    final PersistentCookieStore owner;

    CookieLoader(PersistentCookieStore owner) {
        this.owner = owner;
    }

    @Override
    protected final Map<URL, Set<HttpCookie>> create() {
        return PersistentCookieStore.loadCookies(owner.prefs, new CookieSaveCallback(this));
    }
}
