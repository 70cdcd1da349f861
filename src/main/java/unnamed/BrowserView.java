/*
 * Contract for a view that is attached to a FrameLayout with web views, then shown, hidden,
 * paused, resumed and destroyed.
 */
package unnamed;

import android.widget.FrameLayout;

import com.opera.android.browser.webview.WebViewContainer;

public interface BrowserView {
    void attach(FrameLayout parent, WebViewContainer web, ConfigurableWebView configurableView);
    void show();
    void setVisible(boolean on);
    void onResume();
    void onPause();
    void onDestroy();
}
