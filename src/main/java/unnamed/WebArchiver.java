package unnamed;

import android.webkit.WebView;

/** Saves the page of a tab's web view as a web archive in the saved pages folder. */
final class WebArchiver {
    final WebView webView;

    WebArchiver(WebView webView) {
        this.webView = webView;
    }
}
