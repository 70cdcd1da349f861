/*
 * Web view client for the pop-up window that onCreateWindow opens. The shared loading indicator
 * shows whenever a pop-up page starts and hides when it finishes, whatever the outcome. No holder
 * is passed to the base class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

final class LoginWebViewClient extends BaseWebViewClient {
    final SyncLoginFragment fragment;

    LoginWebViewClient(SyncLoginFragment fragment, String tag) {
        super(tag, null);
        this.fragment = fragment;
    }

    @Override
    protected final void onPageFinished(boolean success) {
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView wv, String url, Bitmap favicon) {
        super.onPageStarted(wv, url, favicon);
        this.fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
