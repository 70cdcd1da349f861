/*
 * Handles WebView browser-chrome callbacks for one BrowserTab and turns page requests for dialogs,
 * pop-up windows, fullscreen video, geolocation and file picking into calls on the tab's listener.
 * Each JavaScript dialog or permission prompt is wrapped in a small handler that the listener
 * resolves later, so the WebView's pending result is answered once the user chooses. Fullscreen
 * state lives on the tab (customView, customViewCallback, placeholder, savedFlags);
 * enterFullscreen writes it and onHideCustomView undoes it. Progress reports drive cookie syncing,
 * the content timing kept by the tab's view client, and the tab's progress ticker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class BrowserChromeClient extends WebChromeClient
{
    private View loadingView;
    final BrowserTab tab;
    
    public BrowserChromeClient(final BrowserTab tab) {
        super();
        this.tab = tab;
    }
    
    private static String trimToOrigin(String s) {
        if (s == null) {
            s = "";
        }
        else {
            int index = s.indexOf("//");
            if (index >= 0) {
                index += 2;
            }
            final int index2 = s.indexOf('/', index);
            if (index2 >= 0) {
                s = s.substring(0, index2 + 1);
            }
        }
        return s;
    }
    
    /**
     * Shows a page-supplied view over the whole window. Any earlier custom view is hidden first,
     * so its callback is answered and its saved focus and orientation are restored before they are
     * overwritten.
     */
    private void enterFullscreen(final View fullscreen, final int n, final CustomViewCallback customViewCallback) {
        final View fullscreen2 = this.tab.customView;
        if (fullscreen2 != null) {
            this.onHideCustomView();
        }
        // Focus owner and orientation are saved before anything changes, so onHideCustomView can
        // restore them.
        this.tab.placeholder = this.tab.activity.getWindow().getCurrentFocus();
        this.tab.savedFlags = this.tab.activity.getRequestedOrientation();
        this.tab.activity.setRequestedOrientation(4);
        this.tab.customView = fullscreen;
        this.tab.customViewCallback = customViewCallback;
        this.tab.customView.setBackgroundColor(-16777216);
        this.tab.customView.setClickable(true);
        ((FrameLayout)this.tab.activity.getWindow().getDecorView()).addView(this.tab.customView, new FrameLayout.LayoutParams(-1, -1, 17));
        this.tab.activity.setRequestedOrientation(n);
        this.tab.listener.setFullscreen(true);
    }
    
    private void launchFileChooser(final ValueCallback<Uri> valueCallback, final String acceptTypes, final boolean b) {
        final String[] types;
        if (TextUtils.isEmpty(acceptTypes)) {
            types = new String[] {"*/*"};
        }
        else {
            types = acceptTypes.split(",");
        }
        this.dispatchFileChooser(types, b, new MediaScanCallback(valueCallback));
    }
    
    private void dispatchFileChooser(final String[] array, final boolean b, final RestoreCallback restoreCallback) {
        this.tab.listener.showFileChooser(array, b, restoreCallback);
    }
    
    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated on the first call and cached, so every later call returns the same view.
        if (this.loadingView == null) {
            this.loadingView = LayoutInflater.from(this.tab.webView.getContext()).inflate(2130903457, null);
        }
        return this.loadingView;
    }
    
    @Override
    public final void onCloseWindow(final WebView webView) {
        // The tab closes only when the close request is for its own WebView; requests for other
        // views are ignored.
        if (this.tab.webView == webView) {
            this.tab.listener.getTab().close();
        }
    }
    
    @Override
    public final boolean onCreateWindow(final WebView webView, final boolean b, final boolean b2, final Message message) {
        boolean b3;
        // b2 is WebView's user-gesture flag, so a window opened by a gesture is always allowed,
        // and other windows only when block_popups is off. The new tab shares this tab's backend
        // and privacy mode, and its WebView goes back through the transport before the message is
        // sent. Returning false refuses the window.
        if (!AppEnvironment.getPreferences().getBoolean("block_popups") || b2) {
            final BrowserTab tab = (BrowserTab)this.tab.toolbar.createWebPage(this.tab.backend, this.tab.privacyMode);
            this.tab.listener.addTab(tab);
            ((WebView.WebViewTransport)message.obj).setWebView(tab.webView);
            message.sendToTarget();
            b3 = true;
        }
        else {
            b3 = false;
        }
        return b3;
    }
    
    @Override
    public final void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissions.Callback callback) {
        // The listener shows the prompt, and the user's answer reaches the WebView through
        // GeolocationPromptCallback.
        final GeolocationPromptCallback geolocationPromptCallback = new GeolocationPromptCallback(this, callback, s);
        this.tab.listener.loadPage(PermissionType.GEOLOCATION, s, geolocationPromptCallback);
    }
    
    @Override
    @SuppressLint({ "WrongConstant" })
    public final void onHideCustomView() {
        // Does nothing unless a custom view is showing. customView is cleared before the callback
        // runs, so a nested call here finds null and returns.
        if (this.tab.customView != null) {
            this.tab.customView.setVisibility(8);
            ((FrameLayout)this.tab.activity.getWindow().getDecorView()).removeView(this.tab.customView);
            this.tab.customView = null;
            this.tab.customViewCallback.onCustomViewHidden();
            this.tab.customViewCallback = null;
            // Restores the orientation saved by enterFullscreen and gives focus back to the view
            // that had it.
            this.tab.activity.setRequestedOrientation(this.tab.savedFlags);
            this.tab.listener.setFullscreen(false);
            if (this.tab.placeholder != null) {
                this.tab.placeholder.requestFocus();
            }
        }
    }
    
    @Override
    public final boolean onJsAlert(final WebView webView, final String s, final String s2, final JsResult jsResult) {
        // Returning true tells WebView this dialog is handled here. The page's script waits until
        // the handler confirms or cancels jsResult.
        this.tab.listener.showAlert(new JsAlertResultHandler(this, jsResult), trimToOrigin(s), s2);
        return true;
    }
    
    @Override
    public final boolean onJsBeforeUnload(final WebView webView, final String s, final String s2, final JsResult jsResult) {
        // A leave-page prompt is shown as a confirm. tab.reloading is cleared so that the next
        // onPageStarted does not treat the navigation as a reload.
        this.tab.listener.showConfirm(new JsAlertResultHandler(this, jsResult), trimToOrigin(s), s2);
        this.tab.reloading = false;
        return true;
    }
    
    @Override
    public final boolean onJsConfirm(final WebView webView, final String s, final String s2, final JsResult jsResult) {
        this.tab.listener.showConfirm(new JsAlertResultHandler(this, jsResult), trimToOrigin(s), s2);
        return true;
    }
    
    @Override
    public final boolean onJsPrompt(final WebView webView, final String s, final String s2, final String s3, final JsPromptResult jsPromptResult) {
        // s3 is the prompt's default text, and the handler passes the user's text back.
        this.tab.listener.showPrompt(new JsPromptResultHandler(this, jsPromptResult), trimToOrigin(s), s2, s3);
        return true;
    }
    
    @Override
    public final void onProgressChanged(final WebView webView, final int progress) {
        // At full progress, cookies are flushed through WebViewController when the toolbar is
        // active and through CookieSyncManager otherwise. Both are skipped when
        // WebViewHelper.isChromeUserAgent() is true.
        if (progress == 100 && !WebViewHelper.isChromeUserAgent()) {
            if (this.tab.toolbar.active) {
                WebViewController.syncCookies();
            }
            else {
                CookieSyncManager.getInstance().sync();
            }
        }
        // Posts CONTENT timing once per load. navState moves to 2 so that onPageFinished does not
        // post it again, and a zero pageStartTime means the load is not timed.
        if (progress == 100 && this.tab.viewClient.navState < 2 && this.tab.viewClient.pageStartTime > 0L) {
            this.tab.viewClient.navState = 2;
            EventBus.post(new PageTimingEvent(TimingPhase.CONTENT, SystemClock.uptimeMillis() - this.tab.viewClient.pageStartTime));
        }
        // While the listener reports loading, the ticker follows WebView's progress, but 80 or
        // more counts as done: a report of 85 sets it to 100 and stops it.
        if (this.tab.listener.isLoading()) {
            final TabProgressTicker progressTicker = this.tab.progressTicker;
            progressTicker.progress = progress;
            if (progress >= 80) {
                progressTicker.progress = 100;
                progressTicker.stop();
            }
        }
    }
    
    @Override
    public final void onReceivedTitle(final WebView webView, final String s) {
        // Titles that arrive while history is being restored trigger no history update;
        // onPageStarted clears restoringState.
        if (!this.tab.restoringState) {
            this.tab.onHistoryChanged(true);
        }
    }
    
    @Override
    @TargetApi(14)
    public final void onShowCustomView(final View view, final int n, final CustomViewCallback customViewCallback) {
        this.enterFullscreen(view, n, customViewCallback);
    }
    
    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback customViewCallback) {
        // With no orientation given, the activity's current one is passed on.
        this.enterFullscreen(view, this.tab.activity.getRequestedOrientation(), customViewCallback);
    }
    
    @Override
    @TargetApi(21)
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
        final FileChooserCallback fileChooserCallback = new FileChooserCallback(valueCallback, fileChooserParams);
        final String[] acceptTypes = fileChooserCallback.fileChooserParams.getAcceptTypes();
        String[] split;
        if (acceptTypes != null && acceptTypes.length == 1) {
            split = acceptTypes[0].split(",");
        }
        else {
            split = acceptTypes;
        }
        this.dispatchFileChooser(split, fileChooserCallback.fileChooserParams.isCaptureEnabled(), fileChooserCallback);
        return true;
    }
    
    public final void openFileChooser(final ValueCallback<Uri> valueCallback) {
        this.launchFileChooser(valueCallback, "", false);
    }
    
    public final void openFileChooser(final ValueCallback<Uri> valueCallback, final String s) {
        this.launchFileChooser(valueCallback, s, false);
    }
    
    public final void openFileChooser(final ValueCallback<Uri> valueCallback, final String s, final String s2) {
        // Capture is requested when the third argument names a source other than "filesystem", so
        // "camera" turns it on and "" leaves it off.
        this.launchFileChooser(valueCallback, s, !TextUtils.isEmpty(s2) && !s2.equals("filesystem"));
    }
}
