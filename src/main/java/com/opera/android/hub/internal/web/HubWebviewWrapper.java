/*
 * Hosts a web view that fills the layout, with an initially hidden overlay frame stacked above it,
 * and tracks navigation state for a HubListener. The web view and chrome clients created here are
 * given this wrapper, and the static hooks set the pending-load flag, the current URL and the
 * overlay flag, then call the listener. Every notifying hook calls onHide first, then onShow when
 * a page starts or onStateChanged when it finishes. canGoBack and goBack combine that state with
 * the web view's own history, and after destroyWebView the null-checked methods do nothing.
 */
package com.opera.android.hub.internal.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.R;

import java.util.HashSet;
import java.util.Set;

import unnamed.ConfigurableWebView;
import unnamed.HubChromeClient;
import unnamed.HubListener;
import unnamed.HubWebviewClient;
import unnamed.Predicate;
import unnamed.Refreshable;

public class HubWebviewWrapper extends FrameLayout {

    public HubWebviewWrapper(Context context) {
        this(context, null);
    }

    public HubWebviewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HubWebviewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the HubWebviewWrapper styleable is read as the GPS flag, defaulting to false
        // when the attribute is absent; the array is recycled straight after, as TypedArray
        // requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HubWebviewWrapper);

        boolean gpsEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();

        // Both the chrome client and the web view client receive this wrapper, which is the link
        // back into the static hooks below.
        bridge = new HubChromeClient(this);

        webView = new ConfigurableWebView(getContext(), bridge, gpsEnabled);
        webView.setWebViewClient(new HubWebviewClient(this));

        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(webView);

        // Added after the web view, so it is drawn on top of it; it starts GONE.
        overlayView = new FrameLayout(getContext());
        overlayView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayView);

        overlayView.setVisibility(View.GONE);

        // The callback field is still null while the constructor runs, so this call does nothing
        // here.
        notifyCallback();
    }

    public final boolean hasBridge() {
        // True only while the bridge exists and HubChromeClient.getCustomView returns a non-null
        // view for it; after destroyWebView it is always false.
        return bridge != null && HubChromeClient.getCustomView(bridge) != null;
    }

    public final void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public final void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public final void destroyWebView() {
        // Clients are detached before stopLoading and destroy so no page or chrome events reach
        // this wrapper during teardown; the view is then removed from its parent, if any, emptied
        // and destroyed. A second call is a no-op because webView is nulled.
        if (webView != null) {
            webView.setWebChromeClient(null);
            bridge = null;
            webView.setWebViewClient(null);
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public final void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    final public void goBack() {
        // While a load is pending it is stopped first; if the URL being loaded differs from the
        // web view's original URL, stopping the load is the whole back step and history is left
        // untouched. Otherwise the web view steps back one history entry.
        if (canGoBack()) {
            if (loadPending) {
                webView.stopLoading();
                if (!currentUrl.equals(webView.getOriginalUrl())) {
                    return;
                }
            }
            webView.goBack();
        }
    }

    public final boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        // Besides real history, back is allowed while a load is pending towards a URL other than
        // the first committed one; e.g. with firstUrl A and a pending load of B this is true even
        // with no history entry to return to.
        if (webView.canGoBack() || firstUrl != null && loadPending && !currentUrl.equals(firstUrl)) {
            return true;
        }
        return false;
    }

    public final boolean canGoForward() {
        if (webView == null) {
            return false;
        }
        return webView.canGoForward();
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onHide();
        }
    }

    // Hooks used by the web view and chrome clients to update the wrapper's state.

    public static void onPageStarted(HubWebviewWrapper wrapper, String url) {
        wrapper.loadPending = true;
        wrapper.currentUrl = url;
        wrapper.notifyCallback();
        if (wrapper.callback != null) {
            wrapper.callback.onShow();
        }
    }

    /**
     * Always returns false, whatever the flag held before.
     */
    public static boolean clearLoadPending(HubWebviewWrapper wrapper) {
        wrapper.loadPending = false;
        return false;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setOverlayShown(HubWebviewWrapper wrapper, boolean shown) {
        wrapper.overlayShown = shown;
        return shown;
    }

    public static void onPageFinished(HubWebviewWrapper wrapper, boolean failed) {
        // A page counts as committed only if the overlay flag is set and the load did not fail;
        // e.g. overlayShown true with failed true gives false, so firstUrl stays unset.
        boolean committed = wrapper.overlayShown && !failed;
        // Remember the first committed URL so navigation back to it can be detected.
        if (committed && wrapper.firstUrl == null) {
            wrapper.firstUrl = wrapper.currentUrl;
        }
        wrapper.notifyCallback();
        if (wrapper.callback != null) {
            wrapper.callback.onStateChanged(committed, wrapper.currentUrl);
        }
    }

    public static boolean isBackPending(HubWebviewWrapper wrapper) {
        return wrapper.backPending;
    }

    public static boolean isUrlAllowed(HubWebviewWrapper wrapper, String url) {
        // A null filter allows every URL; otherwise the predicate decides.
        return wrapper.urlFilter == null || wrapper.urlFilter.test(url);
    }

    /**
     * Always returns false, whatever the flag held before.
     */
    public static boolean clearBackPending(HubWebviewWrapper wrapper) {
        wrapper.backPending = false;
        return false;
    }

    public static void dispatchStateChanged(HubWebviewWrapper wrapper) {
        wrapper.notifyCallback();
    }

    /**
     * Returns the live set itself, so a caller's changes alter the wrapper's observers.
     */
    public static Set getObservers(HubWebviewWrapper wrapper) {
        return wrapper.observers;
    }

    public static HubListener getCallback(HubWebviewWrapper wrapper) {
        return wrapper.callback;
    }

    public static FrameLayout getOverlayView(HubWebviewWrapper wrapper) {
        return wrapper.overlayView;
    }

    public static ConfigurableWebView getWebView(HubWebviewWrapper wrapper) {
        return wrapper.webView;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests and key listeners go to the inner web view rather than to the wrapper.
        return webView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        webView.setOnKeyListener(listener);
    }

    public boolean loadPending;
    public boolean backPending;
    private boolean overlayShown;
    public ConfigurableWebView webView;
    private FrameLayout overlayView;
    public HubListener callback;
    public HubChromeClient bridge;
    public Predicate<String> urlFilter;
    private String currentUrl;
    private String firstUrl;
    public final Set<Refreshable> observers = new HashSet<Refreshable>();
}
