/*
 * Builds a BaseWebView with a fixed set of WebSettings: wide viewport with overview mode, pinch
 * zoom without on-screen buttons, DOM storage and JavaScript on, and plugins, saved form data and
 * saved passwords off. Geolocation and the user-agent choice are read from the app's
 * SettingsManager once, at construction, and this class does not reapply them when settings change
 * later. Settings that exist only on newer API levels are guarded by SDK checks. The given chrome
 * client decides whether multiple windows are supported and is installed as the view's
 * WebChromeClient.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import com.opera.android.settings.SettingsManager;

public final class ConfiguredWebView extends BaseWebView {

    public ConfiguredWebView(Context context, WebChromeClientBase chromeClient) {
        super(context);

        // The reflective write turns off the private fast-scroll flag, and only when that call
        // returns true is the standard vertical scrollbar switched on.
        if (AppUtils.setField(this, "mFastScrollEnabled", Boolean.FALSE)) {
            this.setVerticalScrollBarEnabled(true);
        }

        WebViewHelper.raiseRenderPriority();
        WebSettings webSettings = getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // setMediaPlaybackRequiresUserGesture exists only from API 17 (JELLY_BEAN_MR1), so the
        // guard keeps older devices from calling a method they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }

        // Mixed-content modes exist from API 21; compatibility mode lets the WebView choose, per
        // resource type, which insecure subresources a secure page may load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setLightTouchEnabled(false);
        // Multiple windows are enabled only when the chrome client has a handler for new windows;
        // otherwise requests to open a window load in this same view.
        webSettings.setSupportMultipleWindows(chromeClient.newWindowHandler != null);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(false);
        WebViewHelper.configureSettings(this);
        WebViewHelper.setGeolocationDatabasePath2(this);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // The int stored under "user_agent" is passed to BrowserTab.buildUserAgent unchanged.
        SettingsManager settingsManager = AppEnvironment.getSettingsManager();
        webSettings.setGeolocationEnabled(settingsManager.getBoolean("geolocation"));
        webSettings.setUserAgentString(BrowserTab.buildUserAgent(this, settingsManager.getInt("user_agent")));
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setWebChromeClient(chromeClient);
        this.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
