/*
 * Builds a WebView with the app's standard settings: wide viewport with zoom but no on-screen zoom
 * controls, JavaScript and DOM storage on, form and password saving off, and geolocation and user
 * agent read from the settings manager. Support for multiple windows depends on whether the chrome
 * client was given a window handler.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.opera.android.settings.SettingsManager;

public class ConfigurableWebView extends NavigationState{
    public ConfigurableWebView(Context context, ChromeClientDelegate chromeClientDelegate) {
        this(context, chromeClientDelegate, false);
    }

    /**
     * Passing z as true skips raising the render priority; the two-argument constructor passes
     * false.
     */
    public ConfigurableWebView(Context context, ChromeClientDelegate chromeClientDelegate, boolean z) {
        super(context);
        // The vertical scrollbar is enabled only when the reflective write of mFastScrollEnabled
        // reports success.
        if (IoUtils.setField(this, "mFastScrollEnabled", false)) {
            setVerticalScrollBarEnabled(true);
        }
        if (!z) {
            WebViewHelper.raiseRenderPriority();
        }
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Guarded by API level because these settings only exist on newer releases.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
            settings.setMixedContentMode(2);
        }
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setLightTouchEnabled(false);
        // Enabled only when a handler exists, which matches ChromeClientDelegate refusing new
        // windows without one.
        settings.setSupportMultipleWindows(chromeClientDelegate.handler != null);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(false);
        WebViewHelper.configureSettings(this);
        WebViewHelper.setGeolocationDatabasePath2(this);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        settings.setGeolocationEnabled(settingsManager.getBoolean("geolocation"));
        settings.setUserAgentString(BrowserTab.buildUserAgent(this, settingsManager.getInt("user_agent")));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setWebChromeClient(chromeClientDelegate);
        // 0 is View.OVER_SCROLL_ALWAYS.
        setOverScrollMode(0);
    }
}
