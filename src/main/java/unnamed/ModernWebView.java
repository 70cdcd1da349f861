package unnamed;

import android.content.Context;

/**
 * The tab web view on Chromium-based system WebViews.
 */
final class ModernWebView extends PullToRefreshWebView {

    ModernWebView(Context context, BrowserTab host) {
        super(context, host);
    }
}
