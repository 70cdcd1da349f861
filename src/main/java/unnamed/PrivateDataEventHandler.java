/*
 * Handles bus events for the WebView controller: clearing private data, resetting all data,
 * changes to the cookie preference, and clearing saved passwords.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

final class PrivateDataEventHandler {

    final BrowserWebViewController owner;

    PrivateDataEventHandler(final BrowserWebViewController owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onClearPrivateData(final ClearPrivateDataEvent clearPrivateDataEvent) {
        BrowserWebViewController.clearPrivateData();
    }

    /**
     * Unlike clearPrivateData, this drops both saved cookie sets, the cache, web storage and other
     * WebView data. It keeps the mode flag and sends no proxy command.
     */
    @Subscribe
    public final void onClearAllData(final SessionResetEvent sessionResetEvent) {
        CookieSessionManager.clearSession();
        AppServices.getSharedPreferences(PrefsKey.TURBO).edit().remove("cm.private_cs").remove("cm.default_cs.2").apply();
        WebViewHelper.clearCache2();
        WebStorage.getInstance().deleteAllData();
        WebViewHelper.clearWebData();
    }

    @Subscribe
    public final void onPreferenceChanged(final KeyValuePair3 keyValuePair3) {
        if ("accept_cookies".equals(keyValuePair3.key)) {
            CookieManager.getInstance().setAcceptCookie(AppSettingsHolder.getSettingsManager().getCookiePolicy() != CookieMode.DISABLED);
        }
    }

    @Subscribe
    public final void onClearPasswords(final ClearPasswordsEvent clearPasswordsEvent) {
        // Uses the owner's container context, which is set because attachActivity assigns it
        // before registering this handler.
        WebViewDatabase.getInstance(owner.container.getContext()).clearUsernamePassword();
    }
}
