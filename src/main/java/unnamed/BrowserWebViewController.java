/*
 * Hosts WebView-based tabs in one container view and keeps WebView cookies split into a normal set
 * and a private set, both saved in the TURBO shared preferences. The static initializer runs once
 * when the class loads. It wipes storage and cache if the recorded mode was private, restores the
 * normal set, drops the private set and the mode flag, and schedules a cookie sync two seconds
 * later. attachActivity must run before createTab, requestFocus, setVisibility or addChildView,
 * since they all use the container it looks up. applyPrivacyMode swaps the stored cookie sets when
 * the tab mode changes.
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
import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.turbo.TurboProxy;

import java.util.ArrayList;
import java.util.List;

public final class BrowserWebViewController implements RenderHostCallbacks {

    /**
     * Set true by the constructor and onShow, false by onHide.
     */
    boolean active;
    /**
     * Null until attachActivity assigns it; every method that adds or shows views needs that call
     * first.
     */
    FrameLayout container;
    /**
     * Handed out as the toolbar callback by getToolbarCallback.
     */
    private final TabState tabState;
    final NavigationHandler tabHost;

    static {
        final SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.TURBO);
        // A stored true means the last recorded mode was private, so that mode's web storage and
        // cache are wiped before normal use.
        if (sharedPreferences.getBoolean("in_private_mode", false)) {
            WebStorage.getInstance().deleteAllData();
            WebViewHelper.clearCache2();
        }
        // Loading the normal set also deletes its key and syncs. Dropping the mode flag afterwards
        // leaves no mode recorded, so the next applyPrivacyMode call always takes its switch
        // branch.
        loadSavedPages("cm.default_cs.2");
        clearPrivateData();
        // "cm.default_cs" is a separate entry from "cm.default_cs.2" and is only deleted here.
        IoUtils2.remove(sharedPreferences, "cm.default_cs");
        // The sync runs two seconds after class loading rather than during it.
        MainThread.postDelayed(new Runnable() {
            @Override
            public final void run() {
                syncCookiesDelayed();
            }
        }, 2000L);
    }

    public BrowserWebViewController(final NavigationHandler tabHost) {
        this.tabState = new TabState();
        this.active = true;
        this.tabHost = tabHost;
    }

    @Override
    public final void attachActivity(final Activity activity) {
        this.container = (FrameLayout)activity.findViewById(2131886762);
        // Above API 23, a non-focusable white 100x100 view is placed in the container at margins
        // 200,200.
        if (Build.VERSION.SDK_INT > 23) {
            final View child = new View(this.container.getContext());
            child.setFocusable(false);
            child.setBackgroundColor(-1);
            child.setVisibility(0);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(100, 100);
            layoutParams.topMargin = 200;
            layoutParams.leftMargin = 200;
            this.container.addView(child, layoutParams);
        }
        // The feature is applied only when it is cached and enabled, and it is marked seen only
        // when applying reports APPLIED.
        final Feature cachedIfEnabled = AppServices.getCachedIfEnabled(FeatureId.WEBVIEW_PASSWORDS);
        if (cachedIfEnabled != null && cachedIfEnabled.apply(activity, null) == FeatureResult.APPLIED) {
            DimensionUtils.markFeatureSeen(FeatureId.WEBVIEW_PASSWORDS);
        }
        // The handler reads this controller's container when clearing passwords, which is why it
        // is registered only after the container is set.
        EventBus.registerForChannel(new PrivateDataEventHandler(this), BusChannel.Main);
        // Cookies are accepted unless the cookie policy is DISABLED. PrivateDataEventHandler
        // repeats this when the accept_cookies preference changes.
        CookieManager.getInstance().setAcceptCookie(AppSettingsHolder.getSettingsManager().getCookiePolicy() != CookieMode.DISABLED);
    }

    @Override
    public final boolean requestFocus() {
        return this.container.requestFocus();
    }

    /**
     * Tells the proxy to clear its private data, then drops the stored private cookie set and the
     * mode flag. With the flag gone, the next applyPrivacyMode call switches even if the mode is
     * unchanged.
     */
    static void clearPrivateData() {
        TurboManager.getInstance().proxy.sendCommand("CPRIVDATA");
        final SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.TURBO);
        IoUtils2.remove(sharedPreferences, "cm.private_cs");
        IoUtils2.remove(sharedPreferences, "in_private_mode");
    }

    @Override
    public final RenderEngine getRenderEngine() {
        return RenderEngine.Webview;
    }

    @Override
    public final void applyPrivacyMode(final TabPrivacy tabPrivacy) {
        final boolean isPrivate = tabPrivacy == TabPrivacy.Private;
        final SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.TURBO);
        // The switch runs when no mode is recorded or the recorded mode differs. For example, a
        // stored true with a Private tab does nothing.
        if (!sharedPreferences.contains("in_private_mode") || isPrivate != sharedPreferences.getBoolean("in_private_mode", false)) {
            // Without an active session nothing is saved, but the flag, cookie load, proxy command
            // and wipes below still run.
            if (CookieSessionManager.isSessionActive()) {
                // Store the cookies of the mode being left under its own key.
                final List<CookieEntry> cookies = CookieSessionManager.getCookies();
                final String storeKey = isPrivate ? "cm.default_cs.2" : "cm.private_cs";
                final StringBuilder sb = new StringBuilder();
                for (final CookieEntry cookieEntry : cookies) {
                    // Each cookie gets its own salt, built from its four strings. The salt is
                    // written in clear and used to encrypt those strings.
                    final String salt = CommonUtils.makeSalt(new String[] { cookieEntry.name, cookieEntry.value, cookieEntry.domain, cookieEntry.path });
                    // Record layout is salt;name;value;domain;path;expires;flags; where flags is
                    // H, S, HS or empty. For example, a secure cookie that is not httpOnly, with
                    // expires 0, ends in ";0;S;".
                    sb.append(salt).append(";").append(IoUtils2.encrypt(salt, cookieEntry.name)).append(";").append(IoUtils2.encrypt(salt, cookieEntry.value)).append(";").append(IoUtils2.encrypt(salt, cookieEntry.domain)).append(";").append(IoUtils2.encrypt(salt, cookieEntry.path)).append(";").append(cookieEntry.expires);
                    sb.append(";");
                    if (cookieEntry.httpOnly) {
                        sb.append('H');
                    }
                    if (cookieEntry.secure) {
                        sb.append('S');
                    }
                    sb.append(";");
                }
                // The set is written before clearSession, so the cookies outlive the reset.
                AppServices.getSharedPreferences(PrefsKey.TURBO).edit().putString(storeKey, sb.toString()).apply();
                CookieSessionManager.clearSession();
            }
            // The new mode is recorded first, so a later call with the same mode is skipped.
            AppServices.getSharedPreferences(PrefsKey.TURBO).edit().putBoolean("in_private_mode", isPrivate).apply();
            // Loading also deletes the key, so each saved set is restored at most once.
            loadSavedPages(isPrivate ? "cm.private_cs" : "cm.default_cs.2");
            TurboManager.getInstance().proxy.sendCommand("PRIV " + (isPrivate ? 1 : 0));
            // Web storage is wiped on every switch; the HTTP cache is cleared only when switching
            // to normal mode.
            WebStorage.getInstance().deleteAllData();
            if (!isPrivate) {
                WebViewHelper.clearCache2();
            }
        }
    }

    /**
     * Restores the set stored under key into the session, then deletes the key, syncs, and tells
     * CookieStatsTracker whether the normal set was loaded. A missing key restores nothing but
     * still deletes, syncs and tracks.
     */
    private static void loadSavedPages(final String key) {
        List<CookieEntry> list = null;
        final String string = AppServices.getSharedPreferences(PrefsKey.TURBO).getString(key, null);
        if (string != null) {
            list = new ArrayList<CookieEntry>();
            // Each entry takes seven fields.
            final String[] split = TextUtils.split(string, ";");
            // The bound split.length - 1 skips the empty field after the trailing ';'. For
            // example, one cookie splits into eight fields: indices 0 to 6 are read and index 7 is
            // empty.
            for (int i = 0; i < split.length - 1; i += 7) {
                final String entryKey = split[i];
                final String name = IoUtils2.decrypt(entryKey, split[i + 1]);
                final String value = IoUtils2.decrypt(entryKey, split[i + 2]);
                final String domain = IoUtils2.decrypt(entryKey, split[i + 3]);
                final String path = IoUtils2.decrypt(entryKey, split[i + 4]);
                final long expires = Long.parseLong(split[i + 5]);
                // Flags are tested by letter, so H and S are found in either order, and an empty
                // field means neither.
                final boolean httpOnly = split[i + 6].contains("H");
                final boolean secure = split[i + 6].contains("S");
                // The CookieEntry constructor takes secure before expires and httpOnly last.
                list.add(new CookieEntry(name, value, domain, path, secure, expires, httpOnly));
            }
        }
        if (list != null) {
            CookieSessionManager.restoreCookies(list);
        }
        IoUtils2.remove(AppServices.getSharedPreferences(PrefsKey.TURBO), key);
        syncCookies();
        CookieStatsTracker.track("cm.default_cs.2".equals(key));
    }

    private static void syncCookies() {
        // Syncs only while a session is active and the WebView does not report a Chrome user
        // agent.
        if (CookieSessionManager.isSessionActive() && !WebViewHelper.isChromeUserAgent()) {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Returns OBML for opera: and ftp: URLs, and for URLs the running proxy assigns to slot 253;
     * otherwise null. When skipProxyCheck is set, other URLs get null without asking the proxy.
     */
    @Override
    public final ViewMode resolveViewMode(final String url, final String referrer, final boolean skipProxyCheck) {
        boolean useObml;
        if (url.startsWith("opera:") || url.startsWith("ftp:")) {
            useObml = true;
        }
        else {
            if (skipProxyCheck) {
                return null;
            }
            final TurboProxy proxy = TurboManager.getInstance().proxy;
            // A negative proxy status skips the slot lookup and gives null.
            useObml = (proxy.getStatus() >= 0 && proxy.nativeSlotForURL(url, referrer) == 253);
        }
        ViewMode viewMode;
        if (useObml) {
            viewMode = ViewMode.OBML;
        }
        else {
            viewMode = null;
        }
        return viewMode;
    }

    /**
     * Builds a WebViewTab inside an inflated container, wires top and bottom article lists to it,
     * and adds it full size to this controller's container.
     */
    @Override
    public final PageDelegate createTab(final ViewMode viewMode, final TabPrivacy tabPrivacy) {
        final WebViewTab tab = new WebViewTab(this.container.getContext(), viewMode, tabPrivacy);
        tab.tabHost = this;
        tab.webViewContainer = (WebViewContainer)LayoutInflater.from(this.container.getContext()).inflate(2130969064, this.container, false);
        // The tab's container starts INVISIBLE, so adding it does not show it.
        tab.webViewContainer.setVisibility(4);
        tab.webViewContainer.setWebView(tab.webView);
        tab.webViewContainer.callback = new WebViewTab.ContainerCallback(tab);
        final StartPageRecyclerView startPageRecyclerView = (StartPageRecyclerView)tab.webViewContainer.findViewById(2131887240);
        final ActivityHolder activityHolder = new ActivityHolder(new WebViewTab.TopListDelegate(tab));
        tab.topSearchBar = new ArticleListController(startPageRecyclerView, null, 2131558773, true, null, activityHolder);
        final StartPageRecyclerView startPageRecyclerView2 = (StartPageRecyclerView)tab.webViewContainer.findViewById(2131887241);
        // The comment editor is looked up from the root view rather than the tab, so it must be in
        // the activity layout.
        final EditCommentLayout editCommentLayout = (EditCommentLayout)this.container.getRootView().findViewById(2131886529);
        final ActivityHolder activityHolder2 = new ActivityHolder(new WebViewTab.BottomListDelegate(tab));
        // Only the bottom list gets an item-move callback and the comment editor; the top list
        // passes null for both.
        tab.bottomSearchBar = new ArticleListController(startPageRecyclerView2, new WebViewTab.BottomItemMoveCallback(tab), 2131558773, false, editCommentLayout, activityHolder2);
        this.container.addView(tab.webViewContainer, new FrameLayout.LayoutParams(-1, -1));
        return tab;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onShow() {
        CookieSessionManager.flushSession();
        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.getInstance().stopSync();
        this.active = true;
    }

    @Override
    public final void onHide() {
        this.active = false;
    }

    @Override
    public final void setVisibility(final int visibility) {
        this.container.setVisibility(visibility);
    }

    @Override
    public final TopToolbarCallback getToolbarCallback() {
        return this.tabState;
    }

    @Override
    public final void addChildView(final View view) {
        // addView throws on a view that still has a parent, so the view is detached first. A view
        // already in the container is left as it is.
        final ViewGroup viewGroup = (ViewGroup)view.getParent();
        if (viewGroup != this.container) {
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            this.container.addView(view);
        }
    }

    /**
     * Run by the delayed runnable posted from the static initializer.
     */
    static void syncCookiesDelayed() {
        syncCookies();
    }
}
