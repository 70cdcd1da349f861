/*
 * WebViewClient base that turns a page load into one success flag passed to the subclass.
 * Main-frame errors mark the load as failed, and onPageFinished reports the flag and then clears
 * it for the next load. An SSL error reports failure at once, and visited-history updates are
 * ignored.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public abstract class PageLoadClient extends BaseWebViewClient {
    private boolean pageFailed;

    public abstract void onLoadFinished(boolean success);

    public PageLoadClient(String url) {
        super(url, null);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        onLoadFinished(!pageFailed);
        pageFailed = false;
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame errors count here, so a failing image or script does not fail the page.
        if (webResourceRequest.isForMainFrame()) {
            pageFailed = true;
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // This older callback carries no frame information, so every error it delivers counts.
        pageFailed = true;
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        onLoadFinished(false);
        // Cleared so that the next load starts as successful.
        pageFailed = false;
    }

}
