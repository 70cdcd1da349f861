package unnamed;

import android.support.v4.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires the tracking URLs that must run in a browser (PingType.WEBVIEW), each in its own
 * off-screen WebView. AdRequestHelper.dispatchNow keeps at most three loading and parks the rest
 * in pending, which runs as loads end. The callback hears 200 when the page finished loading and
 * the WebView's (negative) error code when it failed. Main thread only.
 */
final class UrlFetchQueue {
    private static UrlFetchQueue instance;

    int activeCount;
    final List<Pair<String, StatusCallback>> pending = new ArrayList<>();

    static UrlFetchQueue getInstance() {
        if (instance == null) {
            instance = new UrlFetchQueue();
        }
        return instance;
    }

    void fetch(String url, final StatusCallback callback) {
        activeCount++;
        final WebView view = new WebView(AppServices.getAppContext());
        view.setWebViewClient(new WebViewClient() {
            private boolean done;

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                finish(errorCode);
            }

            @Override
            public void onPageFinished(WebView v, String finishedUrl) {
                finish(200);
            }

            private void finish(int status) {
                if (done) {
                    return;
                }
                done = true;
                view.destroy();
                activeCount--;
                callback.onStatus(status);
                if (!pending.isEmpty()) {
                    Pair<String, StatusCallback> next = pending.remove(0);
                    fetch(next.first, next.second);
                }
            }
        });
        view.loadUrl(url);
    }
}
