package unnamed;

import android.os.Message;
import android.webkit.WebView;

/**
 * Opens and closes the windows that a page asks for (window.open, window.close).
 */
public interface FragmentLifecycle {

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onCloseWindow(WebView window);
}
