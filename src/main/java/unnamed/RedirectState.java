/*
 * Immutable holder for a redirect target and the cookies captured from the response that
 * redirected. HttpDownloader uses it for its next request.
 */
package unnamed;

import java.net.CookieManager;
import java.net.URL;

final class RedirectState {
    public final URL url;
    public final CookieManager cookies;

    private RedirectState(URL redirUrl, CookieManager cookieManager) {
        this.url = redirUrl;
        this.cookies = cookieManager;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    RedirectState(URL redirUrl, CookieManager cookieManager, byte b) {
        this(redirUrl, cookieManager);
    }
}
