/*
 * Hub web view fragment for games. It exposes GameJsInterface to the page as GameJsApi, and
 * PageInfoHandler stores the page name the script reports into currentPage. Once the view exists,
 * a BrowserView delegate from AppSettings is attached beneath the web view. The lifecycle
 * callbacks then hide, show or refresh that delegate depending on whether currentPage is
 * "homepage". onDestroyView clears both fields, so later callbacks skip the delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class GameFragment extends HubWebviewFragment {
    private final PageCallback pageListener;

    private final GameJsInterface jsInterface;

    String currentPage;

    BrowserView delegate;

    public GameFragment() {
        // The handler is created first because the bridge needs it; it writes back into this
        // fragment's currentPage and delegate.
        pageListener = new PageInfoHandler(this);

        jsInterface = new GameJsInterface(pageListener);
    }

    public static HubWebviewFragment newInstance(final GameLaunchParams launchParams) {
        GameFragment fragment = new GameFragment();
        fragment.setArguments(createArguments(launchParams));
        return fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final HubWebviewWrapper webviewWrapper = webview;
        GameJsInterface jsInterface = this.jsInterface;
        WebView webView = webviewWrapper.webView;

        // Without a web view the bridge is not registered, but the delegate is still created and
        // attached.
        if (webView != null) {
            webView.addJavascriptInterface(jsInterface, "GameJsApi");
        }
        onWebViewReady();
    }

    /** The game hub's feed (the hub's delegate) goes in a container under the game's web view. */
    private void onWebViewReady() {
        // The container is inflated without attaching it to the web view; attach then receives the
        // wrapper, the container and the inner WebView.
        WebViewContainer container =
                (WebViewContainer) LayoutInflater.from(getContext()).inflate(R.layout.web_view_container_game, webview, false);
        delegate = AppSettings.getInstance(getContext()).createDelegate();
        delegate.attach(webview, container, webview.webView);
    }

    @Override
    public final void onShow() {
        super.onShow();

        if (delegate != null) {
            delegate.show();

            delegate.setVisible(true);
        }
    }

    @Override
    public final void onStateChanged(final boolean webviewWrapper_active, String currentUrl) {
        super.onStateChanged(webviewWrapper_active, currentUrl);

        if (webviewWrapper_active) {
            // On "homepage" the delegate is hidden. Any other known page
            // refreshes the delegate.
            if ("homepage".equals(currentPage)) {

                if (delegate != null) {
                    delegate.setVisible(false);
                }

            } else if (currentPage != null && delegate != null) {
                refreshDelegate();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if ("homepage".equals(currentPage) && delegate != null) {
            delegate.setVisible(false);
        }
    }

    @Override
    public final void onPause() {
        refreshDelegate();

        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        if (delegate != null) {
            delegate.onDestroy();
        }

        currentPage = null;
        delegate = null;

        super.onDestroyView();
    }

    private void refreshDelegate() {
        // Calling onResume and then onPause leaves the delegate paused after a refresh; the null
        // check covers calls made after onDestroyView.
        if (delegate != null) {
            delegate.onResume();
            delegate.onPause();
        }
    }
}
