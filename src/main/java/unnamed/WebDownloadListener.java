/*
 * Routes WebView downloads: blob URLs are read inside the page by script, and all other URLs go to
 * DownloadManager with the page URL as referrer.
 */
package unnamed;

import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
    final BrowserTab tab;

    private WebDownloadListener(BrowserTab browserTab) {
        this.tab = browserTab;
    }

    WebDownloadListener(BrowserTab browserTab, byte id) {
        this(browserTab);
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (url.startsWith("blob:")) {
            DownloadInterceptor scriptInjector = tab.downloadManager;
            // The helper script is injected before each getBlobData call.
            scriptInjector.target.executeScript(DownloadInterceptor.blobScript.get());
            // Escape the URL so it cannot break out of the script's string literal.
            String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes were doubled before quotes were escaped, so the added backslashes stay
            // single: a'b becomes a\'b.
            scriptInjector.target.executeScript("getBlobData('" + escapedUrl + "');");
            return;
        }
        DownloadManager.getInstance();
        DownloadManager.start(tab, url, tab.webView.getUrl(), userAgent, contentLength, mimeType, contentDisposition);
    }
}
