/*
 * Updates webviewReady when consent changes and, once the webview is ready, applies the cookies
 * that applyCookies held back.
 */
package unnamed;

import java.net.HttpCookie;
import java.util.List;

final class WebviewLoginListener implements ConsentListener
{
    final FacebookPushManager owner;

    private WebviewLoginListener(final FacebookPushManager owner) {
        this.owner = owner;
    }

    WebviewLoginListener(final FacebookPushManager owner, final byte b) {
        this(owner);
    }

    @Override
    public final void onConsentChanged(final boolean webviewReady) {
        this.owner.webviewReady = webviewReady;
        // Pending work is keyed on the cookie strings. Both fields are cleared before applyCookies
        // runs, so the held cookies are written once and, with webviewReady now true, go straight
        // to the webview.
        if (this.owner.webviewReady && this.owner.pendingCookieNames != null) {
            final List<String> pendingCookieNames = this.owner.pendingCookieNames;
            final List<HttpCookie> pendingCookies = this.owner.pendingCookies;
            this.owner.pendingCookieNames = null;
            this.owner.pendingCookies = null;
            FacebookPushManager.applyCookies(this.owner, pendingCookieNames, pendingCookies);
        }
    }
}
