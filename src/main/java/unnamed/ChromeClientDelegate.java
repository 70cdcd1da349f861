/*
 * Forwards WebView new-window and close-window callbacks to an optional handler. With no handler,
 * window creation is refused by returning false, and close requests are ignored.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClientDelegate extends WebChromeClient {
    final WindowHandler handler;

    public ChromeClientDelegate(WindowHandler windowHandler) {
        handler = windowHandler;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // Returning false tells WebView that no window was created.
        if (handler == null) {
            return false;
        }
        return handler.onCreateWindowRequest(webView, z, z2, message);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        if (handler != null) {
            handler.onWindowClosed(webView);
        }
    }
}
