/*
 * Runs WebView-based tabs as a BrowserHost. It builds each tab's view tree inside the activity's
 * container, decides which URLs go to the OBML backend, and keeps cookies separate between normal
 * and private mode. On a mode switch the current cookie jar is saved to TURBO preferences as
 * salted text. Jars are restored from there, and a key is removed once it is loaded. The static
 * initializer restores the normal jar whenever the class loads. attach must run before
 * createWebPage, setVisibility or isActive, because it sets container.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.FrameLayout;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.browser.webview.PairScrollView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.turbo.TurboProxy;

import java.util.ArrayList;
import java.util.List;

public final class WebViewController implements BrowserHost {

    /**
     * Returned by getRenderView.
     */
    private final ToolbarVisibilityController touchHelper = new ToolbarVisibilityController();
    /**
     * Set in attach and null before that.
     */
    FrameLayout container;
    /**
     * True while the host is shown; onHostShown and onHostHidden switch it.
     */
    boolean active = true;
    final DataSaverPopup host;

    static {
        // A private-mode flag left over from an earlier session wipes web storage and cache first.
        // Then the normal jar is restored, private data is cleared, the older "cm.default_cs" key
        // is dropped, and a cookie sync runs 2 seconds later.
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.TURBO);
        if (prefs.getBoolean("in_private_mode", false)) {
            WebStorage.getInstance().deleteAllData();
            WebViewHelper.clearCache2();
        }
        loadCookies("cm.default_cs.2");
        clearPrivateData();
        CommonUtils.removePreference(prefs, "cm.default_cs");
        MainThread.postDelayed(new SyncCookiesRunnable(), 2000);
    }

    /**
     * Posted by the static initializer so that cookies sync again 2 seconds after the class loads.
     */
    static class SyncCookiesRunnable implements Runnable {
        SyncCookiesRunnable() {
        }

        @Override
        public final void run() {
            WebViewController.syncCookies();
        }
    }

    public WebViewController(DataSaverPopup host) {
        this.host = host;
    }

    /**
     * Restores the jar stored under key, deletes that key so each saved jar is restored once, and
     * syncs the cookies.
     */
    private static void loadCookies(String key) {
        List<CookieEntry> records = null;

        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.TURBO);
        String cookieString = prefs.getString(key, null);
        if (cookieString != null) {
            records = new ArrayList<CookieEntry>();
            // Each record is stored as salt;name;value;domain;path;expires;flags
            String[] fields = TextUtils.split(cookieString, ";");
            // setBrowserMode ends every record with ";", so the split yields one trailing empty
            // field. For example, "s;n;v;d;p;0;H;" gives 8 fields: i=0 is read and i=7 stops the
            // loop.
            for (int i = 0; i < fields.length - 1; i += 7) {
                String salt = fields[i];
                String name = CommonUtils.decode(salt, fields[i + 1]);
                String value = CommonUtils.decode(salt, fields[i + 2]);
                String domain = CommonUtils.decode(salt, fields[i + 3]);
                String path = CommonUtils.decode(salt, fields[i + 4]);
                // A non-numeric expiry throws NumberFormatException, which is not caught here.
                long expire = Long.parseLong(fields[i + 5]);
                // The flag field may hold H, S, both or neither.
                boolean httpOnly = fields[i + 6].contains("H");
                boolean secure = fields[i + 6].contains("S");

                records.add(new CookieEntry(name, value, domain, path, secure, expire, httpOnly));
            }
        }

        // records is null only when the key is absent; an empty stored string gives an empty list.
        if (records != null) {
            CookiePersistence.restore(records);
        }

        CommonUtils.removePreference(AppContext.getPreferences(PreferenceCategory.TURBO), key);

        syncCookies();

        // Passes true only when the normal-mode jar was loaded.
        CookieConsent.notifyConsent("cm.default_cs.2".equals(key));
    }

    /**
     * Tells the turbo proxy "CPRIVDATA" and drops the stored private jar and the mode flag.
     */
    static void clearPrivateData() {
        NetworkUtil.getInstance().turboProxy.sendCommand("CPRIVDATA");

        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.TURBO);
        CommonUtils.removePreference(prefs, "cm.private_cs");
        CommonUtils.removePreference(prefs, "in_private_mode");
    }

    static void syncCookies() {
        // Syncing happens only when persistence is on and the user agent is not Chrome.
        if (CookiePersistence.isEnabled() && !WebViewHelper.isChromeUserAgent()) {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public final BackendKind createTab(String url, String referrer, boolean fromExternal) {
        return resolveBackend(url, referrer, fromExternal);
    }

    /** The backend a new page of url gets (null: a WebView page, BrowserFragment picks turbo or direct); the OBML host asks it too. */
    static BackendKind resolveBackend(String url, String referrer, boolean fromExternal) {
        if (!url.startsWith("opera:") && !url.startsWith("ftp:")) {
            if (fromExternal) {
                return null;
            }
            TurboProxy proxy = NetworkUtil.getInstance().turboProxy;
            if (proxy.getState() < 0 || proxy.nativeSlotForURL(url, referrer) != 253) {
                return null;
            }
        }
        return BackendKind.OBML;
    }

    @Override
    public final TabChangeListener createWebPage(BackendKind backendKind, PrivacyMode privacyMode) {
        BrowserTab browserTab = new BrowserTab(container.getContext(), backendKind, privacyMode);
        browserTab.toolbar = this;
        FrameLayout frameLayout = container;
        ViewGroup viewGroup = this.container;
        // The layout is inflated without attaching, so the view joins container only at the end,
        // after it is wired.
        browserTab.scrollView = (PairScrollView)LayoutInflater.from(viewGroup.getContext()).inflate(2130903456, viewGroup, false);
        PairScrollView pairScrollView = browserTab.scrollView;
        PullToRefreshWebView pullToRefreshWebView = browserTab.webView;
        // If the layout already has two children, the first is removed so the web view takes index
        // 0.
        if (pairScrollView.getChildCount() == 2) {
            pairScrollView.removeView(pairScrollView.getChildAt(0));
        }
        // -1 is MATCH_PARENT in both directions.
        pairScrollView.addView(pullToRefreshWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        pullToRefreshWebView.scrollListener = new PairScrollView.ScrollForwarder(pairScrollView);
        browserTab.scrollView.scrollCallback = new BrowserTabScrollActions(browserTab);
        browserTab.container = (ViewGroup)browserTab.scrollView.findViewById(2131756090);
        // The article's ad slots above and under its page; under it, its comments, bound to the comment bar's editor.
        browserTab.topAdList = new ArticleListController((StartPageRecyclerView) browserTab.scrollView.findViewById(R.id.article_top_ads), null, 2131558773, true,
                null, new AdSourceWrapper(new TopArticleAdLoader(browserTab)));
        browserTab.commentList = new ArticleListController((StartPageRecyclerView) browserTab.scrollView.findViewById(R.id.article_comments), null, 2131558773, false,
                (EditCommentLayout) container.getRootView().findViewById(R.id.edit_comment_layout), new AdSourceWrapper(new BottomArticleAdLoader(browserTab)));
        // The ad overlay moves to the new tab container; it is hidden first when it was bound
        // elsewhere.
        if (browserTab.adDisplayController != null) {
            AdDisplayController overlayController = browserTab.adDisplayController;
            viewGroup = browserTab.container;
            if (viewGroup != overlayController.container) {
                overlayController.hide();
            }
            overlayController.container = viewGroup;
        }
        frameLayout.addView(browserTab.scrollView, new FrameLayout.LayoutParams(-1, -1));
        return browserTab;
    }

    @Override
    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    @Override
    public final void attach(Activity activity) {
        container = (FrameLayout)activity.findViewById(2131755697);
        // Above API 23, a 100 by 100 non-focusable white view is added at a 200 pixel offset.
        if (Build.VERSION.SDK_INT > 23) {
            View inputView = new View(container.getContext());
            inputView.setFocusable(false);
            inputView.setBackgroundColor(-1);
            inputView.setVisibility(0);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
            params.topMargin = 200;
            params.leftMargin = 200;
            container.addView(inputView, params);
        }
        FeatureHandler passwordFeature = AppServices.getCachedIfEnabled(FeatureId.WEBVIEW_PASSWORDS);
        // The feature is marked seen only when its check reports HANDLED.
        if (passwordFeature != null && passwordFeature.check(activity, null) == FeatureResult.HANDLED) {
            DimensionUtils.markFeatureSeen(FeatureId.WEBVIEW_PASSWORDS);
        }
        // This listener handles clear-data events and changes to the cookie setting.
        EventBus.registerForChannel(new WebViewEventListener(this, (byte) 0), BusChannel.Main);
        CookieManager.getInstance().setAcceptCookie(AppEnvironment.getSettingsManager().getInt("accept_cookies") + 1 != CookieMode.DISABLED);
    }

    @Override
    public final void setBrowserMode(PrivacyMode privacyMode) {
        // Acts when no mode flag is stored or when the mode actually changes. Example: the first
        // call in normal mode saves nothing, but stores false and loads the normal jar.
        boolean newModePrivate = privacyMode == PrivacyMode.Private;

        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.TURBO);
        if (!prefs.contains("in_private_mode") || newModePrivate != prefs.getBoolean("in_private_mode", false)) {
            if (CookiePersistence.isEnabled() && newModePrivate != prefs.getBoolean("in_private_mode", false)) {
                List<CookieEntry> records = CookiePersistence.getAll();
                // The jar is saved under the key of the mode being left.
                String cookieKey = newModePrivate ? "cm.default_cs.2" : "cm.private_cs";
                StringBuilder cookieString = new StringBuilder();
                for (CookieEntry record : records) {
                    // Records use the layout that loadCookies parses:
                    // salt;name;value;domain;path;expires;flags;. The salt is made from the four
                    // string fields.
                    String salt = CommonUtils.makeSalt(new String[] {record.name, record.value, record.domain, record.path});
                    cookieString.append(salt).append(";");
                    cookieString.append(CommonUtils.encode(salt, record.name)).append(";");
                    cookieString.append(CommonUtils.encode(salt, record.value)).append(";");
                    cookieString.append(CommonUtils.encode(salt, record.domain)).append(";");
                    cookieString.append(CommonUtils.encode(salt, record.path)).append(";");
                    cookieString.append(record.expires);
                    cookieString.append(";");
                    if (record.httpOnly) {
                        cookieString.append('H');
                    }
                    if (record.secure) {
                        cookieString.append('S');
                    }
                    cookieString.append(";");
                }

                AppContext.getPreferences(PreferenceCategory.TURBO).edit().putString(cookieKey, cookieString.toString()).apply();

                // The live jar is emptied after saving, so the new mode starts only with what
                // loadCookies restores.
                CookiePersistence.clear();
            }

            AppContext.getPreferences(PreferenceCategory.TURBO).edit().putBoolean("in_private_mode", newModePrivate).apply();

            // Loads the jar of the mode being entered, which also deletes its key.
            loadCookies(newModePrivate ? "cm.private_cs" : "cm.default_cs.2");

            // Sends "PRIV 1" or "PRIV 0".
            NetworkUtil.getInstance().turboProxy.sendCommand(new StringBuilder("PRIV ").append(newModePrivate ? 1 : 0).toString());

            WebStorage.getInstance().deleteAllData();

            // The cache is cleared only when leaving private mode.
            if (!newModePrivate) {
                WebViewHelper.clearCache2();
            }
        }
    }

    @Override
    public final boolean isActive() {
        // Returns whether the container accepted focus.
        return container.requestFocus();
    }

    @Override
    public final RenderBackend getTabManager() {
        return RenderBackend.Webview;
    }

    @Override
    public final TopToolbarController getRenderView() {
        return touchHelper;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onHostShown() {
        // Persisted cookies are flushed, then CookieSyncManager is started and stopped at once.
        CookiePersistence.flush();

        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.getInstance().stopSync();

        active = true;
    }

    @Override
    public final void onHostHidden() {
        active = false;
    }
}
