/*
 * Relays the web view's loading state, history updates and page starts to HubWebviewWrapper's
 * static hooks. Both shouldOverrideUrlLoading overloads apply the wrapper's URL check. Allowed
 * URLs get the base class decision, while refused ones go to the wrapper's listener as
 * onNavigationRequested and their load is cancelled.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class HubWebViewClient extends WebViewClientBase {
    final HubWebviewWrapper wrapper;

    public HubWebViewClient(HubWebviewWrapper wrapper) {
        super("HubWebviewWrapper");
        this.wrapper = wrapper;
    }

    @Override
    protected final void onLoadingStateChanged(boolean showLoadingIndication) {
        // The loading indication is updated before the load state is reported.
        HubWebviewWrapper.setLoadingIndication(this.wrapper, showLoadingIndication);
        HubWebviewWrapper.onLoadStateChanged(this.wrapper, getLoadState());
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        HubWebviewWrapper.onHistoryChanged(this.wrapper);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base class sees the page start before the wrapper is told.
        super.onPageStarted(view, url, favicon);
        HubWebviewWrapper.onPageStarted(this.wrapper, url);
    }

    @Override
    @TargetApi(21)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (HubWebviewWrapper.isUrlAllowed(this.wrapper, url)) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        if (HubWebviewWrapper.getListener(this.wrapper) != null) {
            HubWebviewWrapper.getListener(this.wrapper).onNavigationRequested(url);
        }
        // Returning true cancels the load even when no listener is set, so a refused URL is then
        // silently dropped.
        return true;
    }

    @Override
    @Deprecated
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (HubWebviewWrapper.isUrlAllowed(this.wrapper, url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (HubWebviewWrapper.getListener(this.wrapper) != null) {
            HubWebviewWrapper.getListener(this.wrapper).onNavigationRequested(url);
        }
        return true;
    }
}
