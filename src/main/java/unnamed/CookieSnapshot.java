/*
 * Mutable holder that pairs a list of cookies with a list of cookie strings.
 */
package unnamed;

import java.net.HttpCookie;
import java.util.List;

final class CookieSnapshot {
    public List<HttpCookie> cookies;
    public List<String> entries;

    private CookieSnapshot() {
    }

    CookieSnapshot(byte unused) {
        this();
    }
}
