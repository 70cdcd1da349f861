/*
 * Receives window open and close requests forwarded by ChromeClientDelegate; the boolean result
 * becomes the answer to onCreateWindow.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebView;

public interface WindowHandler {
    boolean onCreateWindowRequest(WebView webView, boolean z, boolean z2, Message message);

    void onWindowClosed(WebView webView);
}
