/*
 * Routes a tab's WebView download requests. blob: URLs are handed to script in the page, and every
 * other URL goes to DownloadManager along with the URL of the page it came from.
 */
package unnamed;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

    final WebViewTab owner;

    DownloadStartListener(final WebViewTab owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        if (url.startsWith("blob:")) {
            // Blob URLs are fetched by script inside the page.
            final JsBridge contextMenuHelper = this.owner.contextMenuHelper;
            contextMenuHelper.scriptRunner.evaluate((String) JsBridge.blobScript.get());
            contextMenuHelper.scriptRunner.evaluate("getBlobData('" + url + "');");
            return;
        }
        String pageUrl;
        // The client's original URL is preferred. The WebView's current URL is the fallback only
        // for non-typed navigations, so a typed one can pass null.
        if ((pageUrl = owner.viewClient.originalUrl) == null && owner.navigationType != NavigationSource.Typed) {
            pageUrl = owner.webView.getUrl();
        }
        DownloadManager.getInstance();
        DownloadManager.startDownload(this.owner, url, pageUrl, userAgent, contentLength, mimeType, contentDisposition);
    }

}
