package unnamed;

import android.os.Build;
import android.os.SystemClock;

/**
 * What the cookie readers need to know of the platform's WebView: which cookie database it keeps,
 * and a short wait while its cookie sync runs.
 */
final class WebViewSupport {
    private WebViewSupport() {
    }

    /** Before the Chromium-based WebView (API 19), cookies are kept in webview.db. */
    static boolean usesLegacyCookieDb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** Gives the WebView's sync thread time to work through its queue. */
    static void pause() {
        SystemClock.sleep(10);
    }
}
