/*
 * Reacts to bus events for WebViewController: it makes the container transparent when a WebView
 * tab is shown, wipes data for each clear-data choice, and follows the accept-cookies setting.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

final class WebViewEventListener {
    final WebViewController controller;

    private WebViewEventListener(WebViewController browserHost) {
        controller = browserHost;
    }

    WebViewEventListener(WebViewController browserHost, byte marker) {
        this(browserHost);
    }

    @OnEvent
    public final void onWebViewShown(TabDescriptor event) {
        // A fullscreen tab keeps the container background as it is.
        if (event.targetTab == ContentType.Webview) {
            BrowserTab browserTab = (BrowserTab) event.tab.getView();
            WebViewController active = controller;
            if (!browserTab.fullscreen) {
                active.container.setBackgroundColor(0);
            }
        }
    }

    @OnEvent
    public final void onClearData(SessionResetEvent event) {
        // Wipes both the live jars and both saved jars, then cache, web storage, form data and
        // certificate choices.
        CookiePersistence.clear();
        CookieManager.getInstance().removeAllCookies(null);
        AppContext.getPreferences(PreferenceCategory.TURBO).edit().remove("cm.private_cs").remove("cm.default_cs.2").apply();
        WebViewHelper.clearCache2();
        WebStorage.getInstance().deleteAllData();
        WebViewHelper.clearWebData();
    }

    /** The clear-data dialog's history box: the browsing history is emptied, as its screen's Clear does. */
    @OnEvent
    public final void onClearHistory(ClearHistoryEvent event) {
        FileHistoryManager.getInstance().clear();
        EventBus.post(new HistoryClearedEvent());
    }

    /** The clear-data dialog's cookies box: the WebView's cookies and the proxy's jar are deleted. */
    @OnEvent
    public final void onClearCookies(ClearCookiesEvent event) {
        CookieManager.getInstance().removeAllCookies(null);
        CookiePersistence.clear();
    }

    @OnEvent
    public final void onClearPrivateData(ClearPrivateDataEvent event) {
        WebViewController.clearPrivateData();
    }

    @OnEvent
    public final void onClearPasswords(ClearPasswordsEvent event) {
        // Needs container, so attach must have run before.
        WebViewDatabase.getInstance(controller.container.getContext()).clearUsernamePassword();
    }

    @OnEvent
    public final void onPreferenceChanged(SettingChangedEvent event) {
        // Other setting keys are ignored; the cookie rule is the same one attach uses.
        if ("accept_cookies".equals(event.key)) {
            CookieManager.getInstance().setAcceptCookie(AppEnvironment.getSettingsManager().getInt("accept_cookies") + 1 != CookieMode.DISABLED);
        }
    }
}
