/*
 * Passes the web view's title and progress callbacks to the wrapper's callback as onTitleReceived
 * and onProgressUpdated. Each event is dropped when the wrapper has no callback set.
 */
package unnamed;

import android.webkit.WebView;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class HubWebChromeClient extends WebChromeClientBase {
    final HubWebviewWrapper wrapper;

    public HubWebChromeClient(HubWebviewWrapper wrapper) {
        super(null);
        this.wrapper = wrapper;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // Reads the callback again for the call, after the null check.
        if (HubWebviewWrapper.getCallback(this.wrapper) != null) {
            HubWebviewWrapper.getCallback(this.wrapper).onTitleReceived();
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (HubWebviewWrapper.getCallback(this.wrapper) != null) {
            HubWebviewWrapper.getCallback(this.wrapper).onProgressUpdated(newProgress);
        }
    }
}
