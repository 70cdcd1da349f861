package unnamed;

import android.content.Context;

/**
 * The tab web view on the older, non-Chromium system WebView, which draws the page below the pull
 * spinner's offset.
 */
final class ClassicWebView extends PullToRefreshWebView {

    ClassicWebView(Context context, BrowserTab host) {
        super(context, host);
    }
}
