/*
 * Cookie store for API 21 and later that writes pending cookie changes by calling
 * CookieManager.flush instead of using a handler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.CookieManager;

@TargetApi(21)
final class ModernCookieStore extends WebViewCookieStore {
    protected ModernCookieStore(Context context) {
        super(context);
    }

    // CookieManager.flush() is used instead of the sync handler
    @Override
    protected final void bindHandler() {
    }

    /**
     * Flushes through the shared CookieManager instance, so it affects every WebView in the
     * process.
     */
    @Override
    public final void flush2() {
        CookieManager.getInstance().flush();
    }
}
