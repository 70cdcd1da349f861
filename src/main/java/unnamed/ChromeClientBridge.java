/*
 * Routes WebView chrome events to the owning WebViewTab and its listener. Progress updates drive
 * cookie syncing, a one-time fully-loaded timing event and the tab's progress bar. Popups,
 * JavaScript dialogs, file choosers, geolocation prompts and fullscreen custom views go to
 * tab.tabListener, wrapped so the listener can answer the WebView's callback. Nearly all state
 * lives on the tab: showCustomView saves focus, orientation and callback into tab fields, and
 * onHideCustomView restores them, so the two must pair.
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

final class ChromeClientBridge extends WebChromeClient
{
    /**
     * Built once on first request in getVideoLoadingProgressView and reused for later videos.
     */
    private View loadingView;
    final WebViewTab tab;

    public ChromeClientBridge(WebViewTab paramWebViewTab)
    {
        this.tab = paramWebViewTab;
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int paramInt)
    {
        this.tab.tabHost.progressReporter.onProgress(this.tab, this.tab.getLoadingUrl(), paramInt);
        // Cookies are pushed to storage only when the page reaches 100 and the user agent is not
        // the Chrome one; tabHost chooses a direct flush or the older CookieSyncManager sync.
        if ((paramInt == 100) && (!WebViewHelper.isChromeUserAgent()))
        {
            if (this.tab.tabHost.flushCookiesDirectly)
                CookieHelper.flush();
            else
                CookieSyncManager.getInstance().sync();
        }
        // Posts the fully-loaded event once per load: loadStage is raised to 2 before posting, so
        // a second 100 for the same load fails the loadStage < 2 test, and a zero loadStartTime
        // means no start was recorded.
        if ((paramInt == 100) && (this.tab.viewClient.loadStage < 2) && (this.tab.viewClient.loadStartTime > 0L))
        {
            this.tab.viewClient.loadStage = 2;
            // Elapsed time is taken against SystemClock.uptimeMillis, so loadStartTime must be on
            // that same clock; for example a start of 5000 and a now of 6200 gives 1200 ms.
            long l = SystemClock.uptimeMillis() - this.tab.viewClient.loadStartTime;
            EventBus.post(new PageLoadEvent(PageLoadEventType.FULLY_LOADED, l));
        }
        if (this.tab.tabListener.showsProgress())
            this.tab.progressTracker.setProgress(paramInt);
    }

    @Override
    public final void onReceivedTitle(WebView paramWebView, String paramString)
    {
        if (!this.tab.reloadPending)
            this.tab.updateTitle(true);
    }

    @Override
    public final boolean onCreateWindow(WebView paramWebView, boolean paramBoolean1, boolean paramBoolean2, Message paramMessage)
    {
        boolean bool = false;
        // A new window opens only when the listener does not block creation and either popup
        // blocking is off or the request came from a user gesture; returning false tells WebView
        // no window was made.
        if (!this.tab.tabListener.isWindowCreationBlocked()
                && ((!AppSettingsHolder.getSettingsManager().getBoolean("block_popups")) || (paramBoolean2)))
        {
            WebViewTab localWebViewTab = (WebViewTab)this.tab.tabHost.createTab(this.tab.tabInfo, this.tab.tabMode);
            this.tab.tabListener.openTab(localWebViewTab);
            WebView localWebView = localWebViewTab.webView;
            ((WebView.WebViewTransport)paramMessage.obj).setWebView(localWebView);
            paramMessage.sendToTarget();
            bool = true;
        }
        return bool;
    }

    @Override
    public final void onCloseWindow(WebView paramWebView)
    {
        // Ignores close requests from any WebView other than this tab's own.
        if (this.tab.webView == paramWebView)
            this.tab.tabListener.closeTab();
    }

    // Cuts a URL down to scheme and host, keeping the first slash after the host.
    private static String originOf(String paramString)
    {
        if (paramString == null)
        {
            paramString = "";
        }
        else
        {
            int i = paramString.indexOf("//");
            int j = paramString.indexOf('/', i >= 0 ? i + 2 : i);
            if (j >= 0)
            {
                j++;
                paramString = paramString.substring(0, j);
            }
        }
        return paramString;
    }

    @Override
    public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
    {
        JsAlertResult localJsAlertResult = new JsAlertResult(this, paramJsResult);
        return this.tab.tabListener.showJsAlert(localJsAlertResult, originOf(paramString1), paramString2);
    }

    @Override
    public final boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
    {
        JsAlertResult localJsAlertResult = new JsAlertResult(this, paramJsResult);
        return this.tab.tabListener.showJsConfirm(localJsAlertResult, originOf(paramString1), paramString2);
    }

    @Override
    public final boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult)
    {
        JsPromptResultHolder localJsPromptResultHolder = new JsPromptResultHolder(this, paramJsPromptResult);
        return this.tab.tabListener.showJsPrompt(localJsPromptResultHolder, originOf(paramString1), paramString2, paramString3);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
    {
        JsAlertResult localJsAlertResult = new JsAlertResult(this, paramJsResult);
        // A true answer from the listener means it took over the dialog, so the tab is told the
        // unload went ahead and WebView is told the event was handled; false leaves WebView's
        // default handling.
        if (this.tab.tabListener.showJsBeforeUnload(localJsAlertResult, paramString2, this.tab.reloadRequested))
        {
            this.tab.onUnloadConfirmed();
            return true;
        }
        return false;
    }

    public final void openFileChooser(ValueCallback<Uri> paramValueCallback)
    {
        startFileChooser(paramValueCallback, "", false);
    }

    public final void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString)
    {
        startFileChooser(paramValueCallback, paramString, false);
    }

    public final void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2)
    {
        // Capture is requested only for a non-empty value other than "filesystem"; for example
        // "camera" gives true, while "" or "filesystem" gives false.
        boolean bool = !TextUtils.isEmpty(paramString2) && !paramString2.equals("filesystem");
        startFileChooser(paramValueCallback, paramString1, bool);
    }

    private void startFileChooser(String[] paramArrayOfString, boolean paramBoolean, FileChooserCallback paramFileChooserCallback)
    {
        // The tab's search bar is hidden before the chooser opens.
        this.tab.jsBridgeSearch.hide();
        this.tab.tabListener.showFileChooser(paramArrayOfString, paramBoolean, paramFileChooserCallback);
    }

    @Override
    @TargetApi(21)
    public final boolean onShowFileChooser(WebView paramWebView, ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams)
    {
        FileChooserRequest localFileChooserRequest = new FileChooserRequest(paramValueCallback, paramFileChooserParams);
        String[] arrayOfString = localFileChooserRequest.fileChooserParams.getAcceptTypes();
        if ((arrayOfString != null) && (arrayOfString.length == 1))
            arrayOfString = arrayOfString[0].split(",");
        startFileChooser(arrayOfString, localFileChooserRequest.fileChooserParams.isCaptureEnabled(), localFileChooserRequest);
        // Returning true tells WebView to wait for the callback inside the request instead of
        // cancelling the upload.
        return true;
    }

    private void startFileChooser(ValueCallback<Uri> paramValueCallback, String paramString, boolean paramBoolean)
    {
        // An empty accept string falls back to DefaultAcceptTypes.VALUES; the single-Uri callback
        // is wrapped so it fits the shared chooser path.
        String[] arrayOfString = TextUtils.isEmpty(paramString) ? DefaultAcceptTypes.VALUES : paramString.split(",");
        startFileChooser(arrayOfString, paramBoolean, new MediaScanResultCallback(paramValueCallback));
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
    {
        final String str = paramString;
        final GeolocationPermissions.Callback localCallback = paramCallback;
        // Every outcome answers the WebView once, with retain false so nothing is remembered; a
        // dismissed prompt counts as a denial.
        PermissionPromptListener local1 = new PermissionPromptListener()
        {
            @Override
            public final void onGranted()
            {
                localCallback.invoke(str, true, false);
            }

            @Override
            public final void onDenied()
            {
                localCallback.invoke(str, false, false);
            }

            @Override
            public final void onDismissed()
            {
                localCallback.invoke(str, false, false);
            }
        };
        this.tab.tabListener.requestPermission(GeoPermissionResource.LOCATION, str, local1);
    }

    private void showCustomView(View paramView, int paramInt, WebChromeClient.CustomViewCallback paramCustomViewCallback)
    {
        View previousView = this.tab.customViewContainer;
        // The focused view and current orientation are saved so onHideCustomView can put focus and
        // orientation back.
        this.tab.customView = this.tab.activity.getWindow().getCurrentFocus();
        this.tab.customViewOrientation = this.tab.activity.getRequestedOrientation();
        this.tab.activity.setRequestedOrientation(4);
        this.tab.customViewContainer = paramView;
        this.tab.customViewCallback = paramCustomViewCallback;
        this.tab.customViewContainer.setBackgroundColor(-16777216);
        // Clickable so touches on the overlay do not reach views beneath it.
        this.tab.customViewContainer.setClickable(true);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        ((FrameLayout)this.tab.activity.getWindow().getDecorView()).addView(this.tab.customViewContainer, localLayoutParams);
        // The orientation is set to a fixed value first and only then to the requested one.
        this.tab.activity.setRequestedOrientation(paramInt);
        this.tab.tabListener.setFullscreen(true);
    }

    @Override
    @TargetApi(14)
    public final void onShowCustomView(View paramView, int paramInt, WebChromeClient.CustomViewCallback paramCustomViewCallback)
    {
        showCustomView(paramView, paramInt, paramCustomViewCallback);
    }

    @Override
    public final void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback)
    {
        // Older callback without an orientation, so the current one is kept.
        showCustomView(paramView, this.tab.activity.getRequestedOrientation(), paramCustomViewCallback);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onHideCustomView()
    {
        // Returns early when nothing is shown, so repeated hide calls do nothing;
        // customViewCallback is set together with the container and so is present here.
        if (this.tab.customViewContainer == null)
            return;
        this.tab.customViewContainer.setVisibility(8);
        ((FrameLayout)this.tab.activity.getWindow().getDecorView()).removeView(this.tab.customViewContainer);
        this.tab.customViewContainer = null;
        // The container is removed and cleared before the callback runs, and orientation and
        // fullscreen are restored after it.
        this.tab.customViewCallback.onCustomViewHidden();
        this.tab.customViewCallback = null;
        this.tab.activity.setRequestedOrientation(this.tab.customViewOrientation);
        this.tab.tabListener.setFullscreen(false);
        if (this.tab.customView != null)
            this.tab.customView.requestFocus();
    }

    @Override
    public final View getVideoLoadingProgressView()
    {
        if (this.loadingView == null)
            this.loadingView = LayoutInflater.from(this.tab.webView.getContext()).inflate(2130969065, null);
        return this.loadingView;
    }
}
