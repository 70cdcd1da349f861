package unnamed;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the browser's own web views. Window requests go to newWindowHandler; without
 * one the view does not support multiple windows and refuses them.
 */
public class WebChromeClientBase extends WebChromeClient {
    public final FragmentLifecycle newWindowHandler;

    public WebChromeClientBase(FragmentLifecycle newWindowHandler) {
        this.newWindowHandler = newWindowHandler;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return this.newWindowHandler != null && this.newWindowHandler.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (this.newWindowHandler != null) {
            this.newWindowHandler.onCloseWindow(window);
        }
    }
}
