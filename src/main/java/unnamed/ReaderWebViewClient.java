/*
 * Page-load client for the reader web view. Load results go to the wrapper, and resource requests
 * are passed to the base class but always answered with null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.opera.android.hub.internal.reader.ReaderWebviewWrapper;

public final class ReaderWebViewClient extends PageLoadClient {
    final ReaderWebviewWrapper webview;

    public ReaderWebViewClient(final ReaderWebviewWrapper wrapper) {
        super("ReaderWebviewWrapper");

        webview = wrapper;
    }

    /** A finished page is ready for the reader script; a failed load marks the reader erroneous. */
    @Override
    public final void onLoadFinished(boolean success) {
        // setReady takes the success flag as is, while handleLoadResult takes its inverse as an
        // error flag.
        ReaderWebviewWrapper.setReady(webview, success);

        final boolean hasError = !success;
        final ReaderWebviewWrapper webviewWrapper = webview;
        ReaderWebviewWrapper.handleLoadResult(webviewWrapper, hasError);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String uri) {
        super.shouldInterceptRequest(webView, uri);

        // Returning null lets the WebView load the resource itself, whatever the base class
        // returned.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView,
                                                            WebResourceRequest webResourceRequest) {
        super.shouldInterceptRequest(webView, webResourceRequest);

        return null;
    }

}
