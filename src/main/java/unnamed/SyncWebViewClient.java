/*
 * Web view client of the main login web view. Each navigation is checked for a login redirect, and
 * a consumed redirect stops the web view from loading that URL. A page that finishes during
 * LOADING_URL moves the state to PAGE_LOADED, which hides the loading indicator.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

final class SyncWebViewClient extends BaseWebViewClient {
    final SyncLoginFragment fragment;

    /**
     * A URL counts as a login redirect only if it passes the character check, has a URI fragment,
     * and handleRedirect accepts that fragment; any other URL returns false and loads normally.
     */
    private boolean isLoginRedirect(String url) {
        if (url.lastIndexOf(35) != -1) {
            String urlFragment = Uri.parse(url).getFragment();
            if (urlFragment != null && this.fragment.handleRedirect(urlFragment)) {
                return true;
            }
        }
        return false;
    }

    public SyncWebViewClient(SyncLoginFragment fragment) {
        super("SyncLoginFragment", fragment.webViewHolder);
        this.fragment = fragment;
    }

    @Override
    protected final void onPageFinished(boolean success) {
        if (this.fragment.state == LoginState.LOADING_URL) {
            this.fragment.state = LoginState.PAGE_LOADED;
            this.fragment.applyViewState();
        }
    }

    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest request) {
        return isLoginRedirect(request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView wv, String url) {
        return isLoginRedirect(url);
    }
}
