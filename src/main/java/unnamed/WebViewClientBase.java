package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the browser's own web views; name tells which view it serves.
 */
public class WebViewClientBase extends WebViewClient {
    public final String name;
    /** Set when the page being loaded reported an error (the framework passes main-frame errors only). */
    private boolean failed;

    public WebViewClientBase(String name) {
        this.name = name;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.failed = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.failed = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageFinished(!this.failed);
    }

    /** Told when a page load ends; success is false when the load reported an error. */
    protected void onPageFinished(boolean success) {
    }

    @Override
    public String toString() {
        return this.name;
    }
}
