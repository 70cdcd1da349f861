package unnamed;

import android.annotation.SuppressLint;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;

/**
 * Downloads blob: URLs, which only the page can read: blobScript (res/raw) reads the blob in the
 * page and hands it back here as a data: URL, which goes to the tab's download listener.
 */
final class DownloadInterceptor {
    static final RawScript blobScript = RawScript.fromResource(R.raw.blob_download);
    final PullToRefreshWebView target;
    private final DownloadListener listener;

    @SuppressLint("AddJavascriptInterface")
    DownloadInterceptor(PullToRefreshWebView target, DownloadListener listener) {
        this.target = target;
        this.listener = listener;
        target.addJavascriptInterface(this, "blobDownload");
    }

    /** Called by the page script on a WebView thread. */
    @JavascriptInterface
    public void onBlobData(final String dataUrl, final String mimeType) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadStart(dataUrl, target.getSettings().getUserAgentString(), null, mimeType, -1L);
            }
        });
    }
}
