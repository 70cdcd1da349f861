/*
 * Forwards WebView callbacks to static hooks on HubWebviewWrapper and keeps one flag across a
 * load. The flag lets the finish report say whether the main frame failed. A load runs
 * onPageStarted, then possibly onReceivedError and onPageCommitVisible, then onPageFinished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

/**
 * Reports the wrapper's page loads: start, the page becoming visible, a failed main frame and the
 * finish. Every link is told to the listener; those the wrapper's filter refuses stay unloaded.
 */
public final class HubWebviewClient extends WebViewClient {
    private final HubWebviewWrapper wrapper;
    /**
     * Reset at each page start and set only by main-frame errors, so a failed subresource never
     * marks the page as failed.
     */
    private boolean failed;

    public HubWebviewClient(HubWebviewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        // The overlay stays hidden from page start until the new page's first content is committed
        // in onPageCommitVisible.
        HubWebviewWrapper.setOverlayShown(wrapper, false);
        HubWebviewWrapper.onPageStarted(wrapper, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        HubWebviewWrapper.setOverlayShown(wrapper, true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            failed = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HubWebviewWrapper.clearLoadPending(wrapper);
        HubWebviewWrapper.onPageFinished(wrapper, failed);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        HubWebviewWrapper.dispatchStateChanged(wrapper);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (HubWebviewWrapper.getCallback(wrapper) != null) {
            HubWebviewWrapper.getCallback(wrapper).onUrlChanged(url);
        }
        // Returning true cancels the navigation, so a URL the filter refuses is never loaded,
        // though the callback has already been told about it.
        return !HubWebviewWrapper.isUrlAllowed(wrapper, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates to the string overload so both paths apply the same filter.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
