/*
 * On API 21 and up, flushes cookies through CookieManager.flush instead of the sync handler, so no
 * handler is bound.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.CookieManager;

@TargetApi(21)
final class LollipopCookieStore extends ChromeCookieStore {
    protected LollipopCookieStore(Context context) {
        super(context);
    }

    @Override
    protected final void bindHandler() {
    }

    @Override
    public final void flush2() {
        CookieManager.getInstance().flush();
    }
}
