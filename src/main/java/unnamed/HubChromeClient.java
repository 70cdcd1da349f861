/*
 * Chrome client for a hub web view that forwards title and progress events to the wrapper's
 * HubListener, when one is set. With allowCustomView on, a fullscreen custom view is shown in the
 * wrapper's overlay while the web view is hidden, and onHideCustomView reverses this. With it off,
 * both show calls go to the base class. customView is non-null exactly while a custom view is
 * shown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class HubChromeClient extends ChromeClientDelegate {
    public boolean allowCustomView;

    /**
     * Kept so the page is told once when the custom view goes away.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private View customView;

    final HubWebviewWrapper wrapper;

    public HubChromeClient(final HubWebviewWrapper wrapper) {
        super(null);

        this.wrapper = wrapper;
    }

    public static View getCustomView(final HubChromeClient chromeClient) {
        return chromeClient.customView;
    }

    /**
     * Only signals that a title arrived; the title text is not passed on.
     */
    @Override
    public final void onReceivedTitle(WebView webView, final String title) {
        HubListener callback =
                HubWebviewWrapper.getCallback(wrapper);

        if (callback != null) {
            HubListener callback2 =
                    HubWebviewWrapper.getCallback(wrapper);

            callback2.onTitleReceived();
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, final int progress) {
        HubListener callback =
                HubWebviewWrapper.getCallback(wrapper);

        if (callback != null) {
            HubListener callback2 =
                    HubWebviewWrapper.getCallback(wrapper);

            callback2.onProgressUpdated(progress);
        }
    }

    // Shows a fullscreen custom view in the overlay instead of the web view.
    @Override
    public final void onShowCustomView(final View view,
                                       final WebChromeClient.CustomViewCallback viewCallback) {
        if (!allowCustomView) {
            super.onShowCustomView(view, viewCallback);
        } else {
            // A second show request while a view is up is dismissed at once through its own
            // callback, and the shown view stays.
            if (customView != null) {
                viewCallback.onCustomViewHidden();
            } else {
                customView = view;
                customViewCallback = viewCallback;

                final ViewGroup overlayView =
                        HubWebviewWrapper.getOverlayView(wrapper);

                overlayView.addView(customView);

                final View webView =
                        HubWebviewWrapper.getWebView(wrapper);

                webView.setVisibility(View.GONE);

                final ViewGroup overlayView2 =
                        HubWebviewWrapper.getOverlayView(wrapper);

                overlayView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With custom views allowed, the requested orientation is ignored and the two-argument
     * handling applies.
     */
    @Override
    public final void onShowCustomView(final View view, int requestedOrientation,
                                       final WebChromeClient.CustomViewCallback viewCallback) {
        if (!allowCustomView) {
            super.onShowCustomView(view, requestedOrientation, viewCallback);
        } else {
            onShowCustomView(view, viewCallback);
        }
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();

        // Acts only if this client showed a view: it restores the web view, hides and empties the
        // overlay, then notifies and drops the callback so it fires once.
        if (customView != null) {
            final View webView = HubWebviewWrapper.getWebView(wrapper);

            webView.setVisibility(View.VISIBLE);

            final ViewGroup overlayView = HubWebviewWrapper.getOverlayView(wrapper);
            overlayView.setVisibility(View.GONE);

            final ViewGroup overlayView2 = HubWebviewWrapper.getOverlayView(wrapper);
            overlayView2.removeAllViews();

            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            customView = null;
        }
    }

}
