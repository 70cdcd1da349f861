/*
 * Drives one WebView-backed browser tab: the constructor configures settings, clients and
 * JavaScript interfaces, and the PageDelegate methods load URLs, move through history, save and
 * restore sessions, pause when hidden, find text, draw thumbnails and tear down. Navigation
 * callbacks flow into onHistoryChanged, which keeps historyManager aligned with the WebView's
 * back/forward list and reports to tabListener. A saved session waits in sessionState until the
 * first show, load, reload or history move applies it. navigationRequest carries stats from
 * loadUrl or reload to reportPageLoad. tabListener, tabHost and webViewContainer must be set
 * before loads, since those paths use them without null checks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.settings.SettingsManager;
import com.opera.android.turbo.TurboProxy;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Owns a WebView instance and performs various WebView-related function such as page load,
 * navigation etc. This class is a delegate for various WebView event listeners.
 */
public final class WebViewTab implements PageDelegate {

    public final static boolean DEBUG = false;

    /**
     * Filled once by buildUserAgent from the first WebView's default user agent and shared by all
     * tabs: [0] AppleWebKit version, [1] Version or Release value, [2] Chrome/ version or null,
     * [3] the "; wv" suffix or an empty string.
     */
    private static String[] userAgents;

    /**
     * The view this delegate drives; created in the constructor and destroyed asynchronously at
     * the end of destroy.
     */
    final BrowserTab webView;
    final Activity activity;
    /**
     * Replaced only through setTabInfo, and only by a value whose engine is Webview.
     */
    ViewMode tabInfo;
    /**
     * Private mode turns off form-data saving and leaves refreshHelper null.
     */
    final TabPrivacy tabMode;
    View customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null while a custom view is shown; onPauseTab then asks the listener to leave
     * fullscreen.
     */
    View customView;
    int customViewOrientation;
    /**
     * Saved history waiting to be pushed into the WebView; set by setSessionState, consumed by
     * restoreSessionState, and returned unchanged by saveSession whenever it is non-null.
     */
    ResponseStore sessionState;
    /**
     * Set through setListener; most callbacks use it without a null check, so it must be set
     * before any load or progress event.
     */
    TabListener tabListener;

    /**
     * Receives the tab listener in setListener and is exposed as the badge listener.
     */
    private final PullToRefreshAdapter webSettingsBridge;

    /**
     * Must be set before stopAndClear runs, because that method clears its owner's selection.
     */
    BrowserWebViewController tabHost;
    /**
     * Both clients are installed in the constructor and swapped for the empty static clients in
     * destroy, so later WebView callbacks go to those instead of this tab.
     */
    final ChromeClientBridge chromeClient = new ChromeClientBridge(this);
    final WebviewBrowserClient viewClient = new WebviewBrowserClient(this);

    /**
     * Lower-case extensions checked by isNonMediaUrl; a URL whose extension is in this set counts
     * as media.
     */
    private static final HashSet<String> imageExtensions = new HashSet<>(Arrays.asList(new String[] {
            "bmp", "png", "jpg", "gif", "jpeg", "tiff", "svg", "webp", "jfif", "pjp", "pjpeg", "xpm"
    }));

    private static final WebViewClient emptyWebViewClient = new WebViewClient();
    private static final WebChromeClient emptyChromeClient = new WebChromeClient();

    /**
     * Shared with the clients: active suppresses progress reports and counts as loading in
     * isPageLoading, and prefetchUrl, set when onHistoryChanged finds a saved page, makes
     * hasCustomNavigation true.
     */
    final PrefetchState pageLoadState = new PrefetchState(this);

    /**
     * Null for Private tabs; destroy unregisters its settings listener only when it exists.
     */
    PasswordAutofill refreshHelper;
    /**
     * Registered on the EventBus in the constructor and unregistered in destroy.
     */
    private final EventSubscriber settingsListener;

    private final DownloadListener downloadListener = new DownloadStartListener(this);

    /** True if this tab is the visible one. */
    boolean visible = false;

    /** True if WebView timers and JavaScript for this tab are paused. */
    private boolean paused = false;

    boolean destroyed = false;

    /**
     * Wraps the same WebView and is used only to start web archive saves.
     */
    private final WebArchiver archiver;

    /**
     * Cleared by pauseWebView and resumeWebView; set when the tab is hidden mid-load so that
     * updateArticleLists, once loading is over, posts reloadRunnable after 400 ms.
     */
    boolean resumeAllowed = true;

    boolean reloadRequested = false;
    /**
     * Set once restoreSessionState has handed the saved state to the WebView; it blocks a second
     * restore and keeps reload from calling webView.reload().
     */
    boolean reloadPending;
    /**
     * Declared volatile so reads from other threads see the latest write; holds the source of the
     * current load, or Reload for restores and history moves.
     */
    volatile NavigationSource navigationType;

    /**
     * Stats for the load in flight; reportPageLoad reports them once and then clears this field
     * and resets pendingLoadId to -1.
     */
    PageLoadStats navigationRequest;
    long pendingLoadId = -1;

    /**
     * Posted with a 400 ms delay by updateArticleLists when the page is idle and a resume is
     * allowed.
     */
    final DeferredLoadRunnable reloadRunnable = new DeferredLoadRunnable(this);

    final WarningState jsBridgeSearch;
    /**
     * Its EventBus listener is unregistered in destroy.
     */
    final ContentFilter jsBridgeReader;
    final JsBridge contextMenuHelper;


    /**
     * Suspending reports progress as 100 of 100 at once so the listener sees a finished load;
     * resuming reports nothing until the progress tracker fires again.
     */
    private void setProgressSuspended(boolean suspended) {
        this.progressSuspended = suspended;

        if (suspended) {
            tabListener.onProgressChanged(100, 100);
        }
    }

    /**
     * Sends a MAIN event to the turbo proxy carrying the navigation source code, the loggable host
     * and the request id; it does nothing when there is no proxy or hostForLog returns null.
     */
    static void logNavigation(String url, NavigationSource source, int reqId) {
        TurboProxy proxy = TurboManager.getInstance().proxy;
        if (proxy == null) {
            return;
        }

        // The proxy's cached ad-id flag is pushed and updated only when it differs from the
        // current setting, so every MAIN event follows an up-to-date flag.
        if (AdIdUtils.isAdIdEnabled() != proxy.adIdEnabled) {
            final boolean adid = AdIdUtils.isAdIdEnabled();
            proxy.post(proxy.new AdIdUpdate(adid));
            proxy.adIdEnabled = AdIdUtils.isAdIdEnabled();
        }

        String parsed = TurboProxy.hostForLog(url);
        if (parsed == null) {
            return;
        }
        proxy.logEvent("MAIN " + NavigationSource.getCode(source) + " " + parsed + " " + reqId);
    }

    /**
     * Forwards progress on a 0..10000 scale to the listener unless progress is suspended or a
     * prefetch load is active.
     */
    final ProgressTracker progressTracker = new ProgressTracker(new ProgressCallback() {
        @Override
        public void onProgress(int current) {
            if (progressSuspended || pageLoadState.active) {
                return;
            }

            // The first time progress reaches 10000 with errorCount 0 and a known start time, one
            // PAGE_LOAD timing is posted: a start at 1000 ms and a finish at 3500 ms gives 2500
            // ms. Setting errorCount to 1 blocks a second event for the same load.
            if (current == 10000) {
                if (viewClient.errorCount == 0 &&
                        viewClient.loadStartTime > 0) {
                    viewClient.errorCount = 1;
                    long now = SystemClock.uptimeMillis();
                    EventBus.post(new PageTimingEvent(PageTimingType.PAGE_LOAD,
                            now - viewClient.loadStartTime));
                }
            }
            tabListener.onProgressChanged(current, 10000);
        }

        @Override
        public void onFinished() {
        }
    });

    /**
     * Injects the bundled page script on platforms older than KitKat.
     */
    void injectPageScript() {
        // Before KitKat the script is read once from a raw resource, cached in the static
        // pageScript shared by all tabs, and run through a javascript: URL; on KitKat and later
        // this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (pageScript == null) {
                pageScript = FileUtils2.readRawResource(webView.getContext(), 2131296257);
            }
            webView.loadUrl("javascript:" + pageScript);
        }
    }

    /**
     * Adds the certificate's common name to a static set shared by all tabs, after which
     * updateSecurityState reports INSECURE for any certificate with that name; the current page is
     * marked INSECURE right away.
     */
    void trustCertificate(SslCertificate certificate) {
        String name = certificate.getIssuedTo().getCName();
        trustedCertNames.add(name);
        tabListener.setSecurityState(SecurityState.INSECURE);
    }

    /**
     * Reports SECURE only when the view has a certificate whose common name is not in
     * trustedCertNames and whose page URL is not in trustedCertUrls; a page with no certificate,
     * such as plain http, is INSECURE.
     */
    void updateSecurityState(WebView view) {
        boolean secure = false;
        SslCertificate certificate = view.getCertificate();
        if (certificate != null) {
            String name = certificate.getIssuedTo().getCName();
            if (!trustedCertNames.contains(name) && !trustedCertUrls.contains(view.getUrl())) {
                secure = true;
            }
        }
        tabListener.setSecurityState(secure ? SecurityState.SECURE : SecurityState.INSECURE);
    }

    /**
     * Logs a PAGE_LOAD event for hosts the proxy accepts, then reports the pending navigation
     * stats once. When turbo is on but the proxy is not connected it returns before reporting, and
     * navigationRequest is kept.
     */
    void reportPageLoad(String url, long loadTime) {
        boolean turbo = TurboManager.isTurboEnabled();
        TurboProxy proxy = TurboManager.getInstance().proxy;
        String proxyInfo;
        if (proxy != null) {
            int time = (int) loadTime;
            Uri uri = Uri.parse(url);
            if (TurboProxy.shouldLog(uri)) {
                String host = uri.getHost();
                proxy.logEvent("PAGE_LOAD " + (turbo ? 1 : 0) + " " + time + " " + host);
            }
            if (turbo && !proxy.connected.get()) {
                return;
            }
            // Proxy details go into the stats only when turbo is on; otherwise proxyInfo is null.
            if (turbo) {
                proxyInfo = proxy.proxyInfo;
            } else {
                proxyInfo = null;
            }
        } else {
            proxyInfo = null;
        }
        if (navigationRequest != null) {
            PageLoadStats stats = navigationRequest;
            long loadId = pendingLoadId;
            stats.report(url, turbo ? DataSavingMode.TURBO : DataSavingMode.OFF, proxyInfo, loadId,
                    -1L, loadTime, null);
            // Clearing both fields means a second call for the same load reports no stats.
            navigationRequest = null;
            pendingLoadId = -1L;
        }
    }

    /**
     * Synchronizes the tab's own history with the WebView's back/forward list and reports
     * the navigation to the listener.
     */
    void onHistoryChanged(boolean updateTitle) {
        // copyBackForwardList returns a snapshot; an empty list, as before anything has loaded,
        // leaves all tab state untouched.
        WebBackForwardList list = webView.copyBackForwardList();
        if (list.getSize() == 0) {
            return;
        }
        WebHistoryItem currentItem = list.getCurrentItem();
        // When WebViewHelper extracts a page URL from the item URL, that extracted URL becomes
        // url; otherwise url is the item URL and operaUrl falls back to the WebView's original
        // URL. Both are passed to onNavigated.
        String operaUrl = WebViewHelper.extractOperaPage(currentItem.getUrl());
        String url;
        if (operaUrl != null) {
            url = operaUrl;
        } else {
            url = currentItem.getUrl();
        }
        if (operaUrl == null) {
            operaUrl = webView.getOriginalUrl();
        }
        PrefetchState state = pageLoadState;
        SavedPage savedPage;
        // A local archive URL is looked up as a saved page directly, otherwise the previous
        // pageUrl is used; a hit stores the saved page's original URL as prefetchUrl, and a miss
        // clears it.
        if (isLocalFileUrl(url)) {
            savedPage = FavoriteManager.getInstance().findSavedPage(url);
        } else if (state.pageUrl != null) {
            savedPage = FavoriteManager.getInstance().findSavedPage(state.pageUrl);
        } else {
            savedPage = null;
        }
        state.prefetchUrl = savedPage != null ? savedPage.getOriginalUrl() : null;
        HistoryList history = historyManager;
        if (history.entries.size() != 0) {
            // drop entries beyond the end of the WebView's list
            while (true) {
                // Drops stored entries whose key is at or past the WebView's list size: with list
                // size 3 and keys 0..4, keys 4 and 3 are removed.
                int lastKey = history.entries.keyAt(history.entries.size() - 1);
                if (lastKey < list.getSize()) {
                    break;
                }
                history.entries.remove(lastKey);
            }
            checkShift: {
                // Checks for a shift only when the list has more than 2 items, the store holds at
                // least as many, and the current item is the last one. Item i is compared with
                // stored entry i+1, so a full match means the WebView's list equals the stored one
                // moved down by one.
                if (list.getSize() > 2 && list.getSize() <= history.entries.size()
                        && list.getCurrentIndex() == list.getSize() - 1) {
                    int i = 0;
                    String previous = null;
                    boolean sameUrls = true;
                    while (i < list.getSize() - 1) {
                        BackForwardEntry entry = history.entries.get(i + 1);
                        String entryUrl = entry != null ? entry.url : null;
                        String itemUrl = list.getItemAtIndex(i).getUrl();
                        if (!itemUrl.equals(entryUrl)) {
                            break checkShift;
                        }
                        // sameUrls stays true only if every compared item has the same URL; in
                        // that case the match is not treated as a shift.
                        sameUrls = sameUrls && (previous == null || previous.equals(itemUrl));
                        i++;
                        previous = itemUrl;
                    }
                    // the WebView dropped its oldest entry, shift the stored entries down by one
                    if (!sameUrls) {
                        // With list [a,b,c] and stored keys 0,1,2 holding x,a,b, entries a and b
                        // are rekeyed to 0 and 1, and c is added at index 2.
                        int size = history.entries.size();
                        SparseArray<BackForwardEntry> shifted = new SparseArray<>(size);
                        for (int j = 1; j < size; j++) {
                            int key = history.entries.keyAt(j);
                            shifted.append(key - 1, history.entries.get(key));
                        }
                        history.entries = shifted;
                        history.addEntry(list.getCurrentItem(), list.getCurrentIndex());
                    }
                }
            }
        }
        WebHistoryItem item = list.getCurrentItem();
        // When the current index has moved, a new entry is added unless the stored one at that
        // index already has the same URL; when it has not moved, the stored entry's URL is
        // overwritten in place.
        if (history.currentIndex != list.getCurrentIndex()) {
            BackForwardEntry entry = history.entries.get(list.getCurrentIndex());
            if (entry == null || !entry.url.equals(item.getUrl())) {
                history.addEntry(item, list.getCurrentIndex());
            }
            history.currentIndex = list.getCurrentIndex();
        } else {
            history.entries.get(list.getCurrentIndex()).url = item.getUrl();
        }
        // A different id from the last reported one is a new navigation, so the URL typed for it
        // becomes previousUrl. The same id and the same URL only refreshes the title, when asked
        // to, and returns before onNavigated.
        int entryId = historyManager.getEntryId(list);
        if (currentHistoryIndex != entryId) {
            previousUrl = pendingUrl;
        } else if (url.equals(currentUrl)) {
            if (updateTitle) {
                tabListener.onTitleChanged(currentItem.getTitle());
            }
            return;
        }
        // pendingUrl is used by exactly one navigation. currentHistoryIndex and currentUrl are
        // updated last so the next call can detect a repeat.
        pendingUrl = null;
        progressTracker.started = true;
        boolean isSpecial = StringUtils.isSpecialUrl(url);
        tabListener.onNavigated(entryId, url, operaUrl, previousUrl, currentItem.getTitle(), isSpecial);
        notifyUrlChanged(url);
        currentHistoryIndex = entryId;
        currentUrl = url;
    }

    /**
     * Only ever downgrades: a non-https URL sets INSECURE, and an https URL leaves the state to
     * updateSecurityState.
     */
    void checkInsecureUrl(String url) {
        if (!URLUtil.isHttpsUrl(url)) {
            tabListener.setSecurityState(SecurityState.INSECURE);
        }
    }

    String getLoadedUrl() {
        return IoUtils.nullToEmpty(viewClient.lastUrl);
    }

    /**
     * Once loading is over and a resume is allowed, reloadRunnable is posted after 400 ms. While
     * loading, both list controllers load the search term early. Each is then refreshed or stopped
     * by updateListPage, which refreshes only when idle.
     */
    void updateArticleLists() {
        if (!isPageLoading() && resumeAllowed) {
            webView.postDelayed(reloadRunnable, 400L);
        }
        if (isPageLoading()) {
            preloadPage(topSearchBar);
            preloadPage(bottomSearchBar);
        }
        updateListPage(topSearchBar);
        updateListPage(bottomSearchBar);
    }

    /**
     * loadUrl and reload reset pageState to 0, so this is false right after a new load starts.
     */
    boolean hasPageState() {
        return pageState != 0;
    }

    /**
     * Last URL reported through onNavigated; captureThumbnail returns null for a hidden tab while
     * this is still null.
     */
    String currentUrl = null;

    /**
     * Added to the turbo observers in the constructor and removed in destroy, both after a
     * main-thread check.
     */
    private final TurboStateListener turboListener = new TurboStateListener(this);

    /**
     * Turns article operation callbacks into jsBridgeAds calls. Plain callbacks send results: the
     * comment, like or dislike success, or delete success. The flagged variants send an action
     * name (reply, like, dislike or delete) when the flag is false, and only the comment variant
     * sends the comment when it is true.
     */
    private final OperationObserver searchResultListener = new OperationObserver() {
        @Override
        public void onArticleChanged(ArticleOperation articleOperation, Article commentChangeType) {
            jsBridgeAds.sendComment(commentChangeType);
        }

        @Override
        public void onArticleChangedWithFlag(ArticleOperation articleOperation, boolean z, Article commentChangeType) {
            if (z) {
                jsBridgeAds.sendComment(commentChangeType);
            } else {
                jsBridgeAds.sendAction("reply", commentChangeType);
            }
        }

        @Override
        public void onItemChanged(ArticleOperation articleOperation, Article commentChangeType, boolean z) {
            // z selects the event name: true sends on_like_success, false sends
            // on_dislike_success.
            jsBridgeAds.sendEvent(z ? "on_like_success" : "on_dislike_success", AdsJsBridge.toJson(commentChangeType));
        }

        @Override
        public void onItemChangedWithFlags(ArticleOperation articleOperation, boolean z, Article commentChangeType, boolean z2) {
            if (!z) {
                jsBridgeAds.sendAction(z2 ? "like" : "dislike", commentChangeType);
            }
        }

        @Override
        public void onItemInserted(ArticleOperation articleOperation, Article commentChangeType, int i) {
            // Sends on_delete_success with the article as JSON; the position argument is not
            // passed on.
            jsBridgeAds.sendEvent("on_delete_success", AdsJsBridge.toJson(commentChangeType));
        }

        @Override
        public void onItemInsertedWithFlag(ArticleOperation articleOperation, boolean z, Article commentChangeType, int i) {
            if (!z) {
                jsBridgeAds.sendAction("delete", commentChangeType);
            }
        }
    };

    /**
     * Mirrors the WebView's back/forward list, keyed by list index. onHistoryChanged keeps it in
     * step, setSessionState fills it from a saved session, and clearHistory trims it.
     */
    final HistoryList historyManager = new HistoryList();

    /**
     * -1 until the first navigation is reported; compared with getEntryId in onHistoryChanged to
     * tell a new navigation from a title update.
     */
    int currentHistoryIndex = -1;

    int pageState;

    /**
     * Static, so certificate exceptions last for the process and apply to every tab.
     */
    final static Set<String> trustedCertNames = new HashSet<>();
    final static Set<String> trustedCertUrls = new HashSet<String>();

    final AdsJsBridge jsBridgeAds;

    static boolean pageScriptInjected = false;
    /**
     * Script text read on first use by injectPageScript and reused by every tab afterwards.
     */
    static String pageScript = null;

    /**
     * Must be set before loadUrl, reload, setVisible and destroy, which call it without a null
     * check.
     */
    WebViewContainer webViewContainer;

    /**
     * Optional list controllers; every method here checks them for null before use.
     */
    ArticleListController topSearchBar;
    ArticleListController bottomSearchBar;

    float zoomScale = 1F;
    /**
     * Source of the request ids shared by PageLoadStats and the MAIN log event of the same load.
     */
    final static Random random = new Random();

    /**
     * If we should ignore progress events and report the page as fully loaded.
     */
    boolean progressSuspended;

    /** Typed URL reported together with the current navigation. */
    String previousUrl;

    /** URL typed by the user for the pending navigation. */
    String pendingUrl;

    final static LazyValue<FilterRules> objectPool = new LazyValue<FilterRules>() {
        @Override
        protected FilterRules create() {
            return new FilterRules();
        }
    };

    /**
     * A zero-length text/plain response, built once and shared as a static.
     */
    final static WebResourceResponse emptyResponse =
            new WebResourceResponse("text/plain", "UTF-8",
                    new ByteArrayInputStream(new byte[0]));

    final static byte[] blankImageBytes  =
            Base64.decode("UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==", Base64.DEFAULT);

    /**
     * 60 seconds in milliseconds, i.e. 60000.
     */
    final static long timeoutMillis = TimeUnit.SECONDS.toMillis(60);

    /**
     * Runnables posted by setRefreshListener; destroy removes any still queued on the view and
     * clears the list.
     */
    final List<PendingTaskRunnable> pendingCallbacks =
            new ArrayList<PendingTaskRunnable>();

    /**
     * Builds and configures the WebView, then attaches clients, JavaScript interfaces and
     * listeners. context must be an Activity because it is cast to one. No listener is set yet, so
     * nothing here calls tabListener.
     */
    @SuppressLint("AddJavascriptInterface")
    public WebViewTab(final Context context, ViewMode tabModes, TabPrivacy tabMode) {
        webView = new DefaultBrowserTab(context, this);

        WebViewHelper.setRenderPriorityHigh();
        // Private tabs get no PasswordAutofill, which leaves refreshHelper null.
        if (tabMode != TabPrivacy.Private) {
            this.refreshHelper = new PasswordAutofill(new TabUiHost(this));
        }

        // Intiialize the tabInfo
        this.tabInfo = tabModes;
        this.tabMode = tabMode;

        final WebSettings webSettings = webView.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Text autosizing needs KitKat and is applied only when WebViewHelper reports the
        // Chrome-style user agent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && WebViewHelper.isChromeUserAgent()) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }

        // Mixed-content compatibility mode and the third-party cookie switch both need Lollipop
        // APIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setLightTouchEnabled(false);
        // Multiple windows and automatic window opening start enabled; setListener later turns
        // automatic opening off for popup tabs.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(false);
        // deprecated - not needed on Chrome
        if (!WebViewHelper.isChromeUserAgent()) {

            // Invoked by name through IoUtils.invokeMethod with one int argument of 10.
            IoUtils.invokeMethod(webSettings, "setPageCacheCapacity",
                    new Class[] {int.class}, new Object[] {Integer.valueOf(10)});
        }
        WebViewHelper.configureSettings(webView);
        WebViewHelper.configureGeolocation(webView);
        // Form data is saved only outside Private mode; the WebView's own password saving stays
        // off for every tab.
        webSettings.setSaveFormData(this.tabMode != TabPrivacy.Private);
        webSettings.setSavePassword(false);
        // Applies the JavaScript, geolocation and user agent preferences; onSettingChanged applies
        // them again when one of them changes.
        applySettings();

        webView.setDownloadListener(downloadListener);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);

        webView.setOverScrollMode(WebView.OVER_SCROLL_ALWAYS);

        // Throws ClassCastException if context is not an Activity.
        this.activity = (Activity) context;

        settingsListener = new EventSubscriber(this);

        // addJavascriptInterface exposes each object to page JavaScript under the given global
        // name.
        webView.addJavascriptInterface(
                new DefaultBrowserJsInterface(
                        webView, new NavigationListener(this)),
                "operamini_searchEnginesPrivate");
        webView.addJavascriptInterface(
                new ArticleJsInterface(new PageStateListener(this)),
                "ReaderModeArticlePage");
        EventBus.register(settingsListener);

        archiver = new WebArchiver(webView);
        webSettingsBridge = new PullToRefreshAdapter(webView);

        jsBridgeSearch = new WarningState(this);
        jsBridgeReader = new ContentFilter(this);

        contextMenuHelper = new JsBridge(webView, downloadListener);

        TurboObservers observers = TurboManager.getInstance().observers;
        // The turbo observer list is changed only after the main-thread check; destroy removes
        // this listener the same way.
        MainThread.checkOnMainThread();
        observers.listeners.add(turboListener);

        // Created last; searchResultListener forwards every callback to it, so no callback may
        // arrive before this point.
        jsBridgeAds = new AdsJsBridge(this);
    }

    /**
     * Loading means either the view client flags a visible load or a prefetch load is active.
     */
    final boolean isPageLoading() {
        return viewClient.visible || pageLoadState.active;
    }

    static boolean isLocalFileUrl(String url) {
        File file;
        if (URLUtil.isFileUrl(url)) {
            file = new File(url.substring("file://".length()));
        } else if (StringUtils.isFileLikeUrl(url)) {
            file = new File(url.substring(56));
        } else {
            return false;
        }
        try {
            String canonicalPath = file.getCanonicalFile().getParent();
            File downloadDir = FavoriteManager.getInstance().savedPagesDir;
            return downloadDir.getPath().equals(canonicalPath);
        } catch (IOException e) {
            return false;
        }
    }

    final void notifyUrlChanged(String url) {
        String opera = WebViewHelper.extractOperaPage(url);
        if (opera == null) {
            URL referrerUrl = StringUtils.toUrl(url);
            if (referrerUrl != null && referrerUrl.getPort() == 443 &&
                    "http".equals(referrerUrl.getProtocol())) {
                return;
            }
        }
        if (opera == null) {
            opera = url;
        }
        tabListener.onUrlChanged(opera);
    }

    /**
     * Calls the WebView's non-public setFindIsUp by reflection, using the first declared method
     * with that name; if the method is absent or the call fails, the exception is swallowed and
     * find continues.
     */
    private static void setFindIsUp(WebView webView, boolean isUp) {
        try {
            for (Method method : WebView.class.getDeclaredMethods()) {
                if (method.getName().equals("setFindIsUp")) {
                    method.setAccessible(true);
                    method.invoke(webView, isUp);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Also hands the listener to webSettingsBridge. Popup tabs stop JavaScript from opening
     * windows automatically; any other listener, or null, re-enables it.
     */
    @Override
    public void setListener(TabListener listener) {
        tabListener = listener;
        webSettingsBridge.listener = listener;
        boolean isPopup = (tabListener != null && tabListener.isPopup());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(!isPopup);
    }

    @Override
    public TabListener getListener() {
        return tabListener;
    }

    @Override
    public RenderHostCallbacks getTabHost() {
        return tabHost;
    }

    /**
     * Whenever sessionState is set, it is returned unchanged without reading the WebView.
     * Otherwise the history snapshot is built from the WebView's current back/forward list.
     */
    @Override
    public ResponseStore saveSession(boolean webViewOnly) {
        if (sessionState != null) {
            return sessionState;
        }

        // With webViewOnly, WebView.saveState fills a bundle, and the state codec is given that
        // bundle, the current index and one empty slot per list entry.
        if (webViewOnly) {
            BrowserTab webview = this.webView;
            Bundle bundle = new Bundle();
            WebBackForwardList backForwardList = webview.saveState(bundle);

            // A null saveState result drops the bundle and copies the list instead, so every state
            // slot stays null.
            if (backForwardList == null) {
                bundle = null;
                backForwardList = webview.copyBackForwardList();
            }

            int size = backForwardList.getSize();
            int currentIndex = backForwardList.getCurrentIndex();
            byte[][] states = new byte[size][];
            if (bundle != null) {
                IoUtils.getStateCodec().restore(bundle, currentIndex, states);
            }
            HistoryState historyState = new HistoryState(backForwardList, states);
            return historyManager.snapshot(
                    historyState.list, historyState.states);
        }
        // Without webViewOnly the snapshot carries no per-entry state bytes.
        return historyManager.snapshot(this.webView.copyBackForwardList(), null);
    }

    @Override
    public ViewMode getTabInfo() {
        return tabInfo;
    }

    /**
     * Info for other engines is ignored; a Webview one also refreshes ad blocking and this tab's
     * turbo state.
     */
    @Override
    public void setTabInfo(ViewMode tabInfo) {
        if (tabInfo.engine == RenderEngine.Webview) {
            this.tabInfo = tabInfo;
            viewClient.updateAdBlocking();
            TurboManager.updateTab(this, visible);
        }
    }

    @Override
    public TabPrivacy getTabMode() {
        return tabMode;
    }

    /**
     * This delegate supplies no panel; callers always receive null.
     */
    @Override
    public TabPanel createPanel(ObmlPageHost host, PageDescriptor dict) {
        return null;
    }

    /**
     * Showing restores any pending session first, so the WebView has its history before it
     * resumes. Hiding during a load keeps the WebView running and sets resumeAllowed; hiding while
     * idle pauses it. The visible field is updated last, so TurboManager.updateTab gets the new
     * value only through its argument.
     */
    @Override
    public void setVisible(boolean visible) {
        TurboManager.updateTab(this, visible);
        if (visible) {
            restoreSessionState(-1);
        }
        webViewContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            resumeWebView();
        } else {
            if (isPageLoading()) {
                resumeAllowed = true;
            } else {
                pauseWebView();
            }
        }
        this.visible = visible;
    }

    /**
     * paused makes this idempotent: onPause and onTabPaused run once per pause, while
     * resumeAllowed is cleared on every call.
     */
    final void pauseWebView() {
        this.resumeAllowed = false;
        if (!paused) {
            paused = true;
            webView.onPause();
            viewClient.onTabPaused(true);
        }
    }

    /**
     * Resumes only a paused WebView, and clears resumeAllowed on every call.
     */
    private void resumeWebView() {
        this.resumeAllowed = false;
        if (paused) {
            paused = false;
            webView.onResume();
        }
    }

    /**
     * Hidden tabs are already paused or loading, so only the visible tab leaves fullscreen and
     * pauses.
     */
    @Override
    public void onPauseTab() {
        if (visible) {
            if (customView != null) {
                tabListener.setFullscreen(false);
            }
            pauseWebView();
        }
    }


    @Override
    public void onResumeTab() {
        if (visible) {
            resumeWebView();
        }
    }

    @Override
    public boolean isDefaultMode() {
        return tabMode == TabPrivacy.Default;
    }

    @Override
    public void loadUrl(String url, String initialTitle, NavigationSource loadType) {
        // A null URL is ignored and leaves the current page and state untouched.
        if (url == null) {
            return;
        }

        // cancel all requests and clean up the webview
        pageState = 0;
        stopAndClear();
        clearTopAndBottomBars();
        webViewContainer.reset();

        String absUrl = url;
        boolean isSpecial = StringUtils.isSpecialUrl(absUrl);

        // isSecure starts true for normal URLs and false for special ones; initialTitle is stored
        // in the client's currentUrl field.
        this.viewClient.isSecure = !isSpecial;
        this.viewClient.currentUrl = initialTitle;

        // A pending saved session is applied before the new load; its returned URL is not used
        // here because url is loaded instead.
        restoreSessionState(-1);
        // Only typed navigations keep the URL; onHistoryChanged later reports it as previousUrl.
        pendingUrl = (loadType == NavigationSource.Typed) ? url : null;

        pageLoadState.setPrefetchUrl(url);

        navigationType = loadType;
        // One random id ties this load's stats to its MAIN log event; pendingLoadId is reset until
        // one is known.
        int reqId = random.nextInt();
        navigationRequest = new PageLoadStats(absUrl, reqId);
        pendingLoadId = -1;

        // Special URLs suspend progress, so the listener gets 100% at once, and load through the
        // start-page URL built from them rather than the raw URL.
        setProgressSuspended(isSpecial);
        String urlToLoad;
        if (progressSuspended) {
            this.viewClient.pendingUri = null;
            urlToLoad = WebViewHelper.buildStartPageUrl(absUrl);
        } else {
            // Local saved-page files load directly, skipping scheme fixing, logging and the
            // Save-Data header, and report their URL at once.
            if (isLocalFileUrl(absUrl)) {
                this.viewClient.pendingUri = null;
                webView.loadUrl(absUrl);
                notifyUrlChanged(absUrl);
                return;
            }

            urlToLoad = addHttpScheme(absUrl);
            this.viewClient.pendingUri = Uri.parse(urlToLoad);
            logNavigation(urlToLoad, loadType, reqId);

            // in turbo or obml mode, send the Save-Data header to URLs that can be proxied.
            SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
            CompressionMode compressionMode = settingsManager.getCompressionMode();
            // The Save-Data header is sent only in OBML or TURBO compression mode and only for
            // URLs StringUtils reports as proxyable; other URLs fall through to the plain load
            // below.
            if (compressionMode == CompressionMode.OBML ||
                    compressionMode == CompressionMode.TURBO) {
                if (StringUtils.isProxyable(urlToLoad)) {
                    Map<String, String> additionalHttpHeaders = new HashMap<String, String>(1);
                    additionalHttpHeaders.put("Save-Data", "on");
                    webView.loadUrl(urlToLoad, additionalHttpHeaders);
                    return;
                }
            }
        }

        webView.loadUrl(urlToLoad);
    }

    /**
     * Fills historyManager from a saved session and keeps a normalised copy in sessionState for
     * restoreSessionState to apply later. toIndex becomes maxSize, and the session's capacity() is
     * used as the current index.
     */
    @Override
    public void setSessionState(ResponseStore sessionState, int toIndex) {
        historyManager.maxSize = toIndex;
        historyManager.currentIndex = sessionState.capacity();
        ArrayList<HttpResponseData> responseData = new ArrayList<HttpResponseData>(sessionState.size());
        for (int i = 0; i < sessionState.size(); i++) {
            HttpResponseData response = sessionState.get(i);
            HttpResponseData data = new SimpleHttpResponse(
                    response.getStatusCode(),
                    addHttpScheme(response.getUrl()),
                    response.getMimeType(), response.getBody());

            responseData.add(data);

            String key = data.getUrl();
            // Special URLs are keyed by their start-page form, matching what loadUrl actually
            // loads for them.
            if (StringUtils.isSpecialUrl(key)) {
                key = WebViewHelper.buildStartPageUrl(key);
            }
            historyManager.entries.append(i, new BackForwardEntry(key, data.getStatusCode()));
        }

        this.sessionState = new ResponseStoreImpl(responseData, sessionState.capacity());
    }

    /**
     * Applies the pending session to the WebView at most once, since reloadPending blocks later
     * calls. If encoding or restoreState fails, history is cleared, sessionState dropped, and the
     * URL at index returned for the caller to load, with -1 meaning the session's current index.
     * Returns null when the restore worked or nothing was pending.
     */
    private String restoreSessionState(int index) {
        String url = null;
        if (sessionState != null && !reloadPending) {
            reloadPending = true;
            navigationType = NavigationSource.Reload;
            BrowserTab webview = this.webView;
            Bundle data = IoUtils.getStateCodec().save(sessionState);
            boolean finished = data != null &&
                    webview.restoreState(data) != null &&
                    webview.copyBackForwardList() != null; // just making sure the data is loaded
            if (!finished) {
                try {
                    reloadPending = false;
                    historyManager.entries.clear();
                    historyManager.currentIndex = -1;
                    if (index == -1) {
                        index = sessionState.capacity();
                    }
                    // An out-of-range index returns null: a current index of 2 with offset -5 asks
                    // for -3.
                    if (index >= 0 && index < sessionState.size()) {
                        url = sessionState.get(index).getUrl();
                    }
                } finally {
                    // The finally block drops sessionState even if reading the URL throws.
                    sessionState = null;
                }
            }
        }

        return url;
    }

    /**
     * Prepares a history move before the WebView performs it; a backward move stops the current
     * load first. If a pending session fails to restore, the entry at current plus offset is
     * loaded directly: current 3 and offset -1 loads entry 2.
     */
    private void goToHistoryOffset(int offset) {
        if (offset < 0) {
            stopAndClear();
        }
        if (sessionState != null) {
            String restoredUrl = restoreSessionState(sessionState.capacity() + offset);
            if (restoredUrl != null) {
                this.loadUrl(restoredUrl, null, NavigationSource.UiLink);
                return;
            }
        }
        // Clears the loading flag, progress suspension and prefetch URL, and marks the move as a
        // Reload navigation.
        WebviewBrowserClient client = this.viewClient;
        client.setLoading(false);
        client.tab.setProgressSuspended(false);
        client.tab.pageLoadState.setPrefetchUrl(null);
        client.tab.navigationType = NavigationSource.Reload;
    }

    @Override
    public void goBack() {
        // The offset step runs first so any pending session is in the WebView before it moves
        // back.
        goToHistoryOffset(-1);
        webView.goBack();
    }

    @Override
    public void goBackOrForward(int steps) {
        goToHistoryOffset(steps);
        webView.goBackOrForward(steps);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public boolean canGoBackOrForward(int i) {
        return webView.canGoBackOrForward(i);
    }

    @Override
    public void flingScrollToTop() {
        webView.flingScroll(0, 0);
    }

    /**
     * Resets per-load client fields: a zero loadStartTime stops progressTracker from posting
     * PAGE_LOAD timing. Also cancels progress tracking and clears the host's selection, so tabHost
     * must be set.
     */
    @Override
    public void stopAndClear() {
        this.viewClient.loadStartTime = 0;
        this.viewClient.isSecure = null;
        this.viewClient.currentUrl = null;
        webView.stopLoading();
        progressTracker.cancel();
        tabHost.owner.selection.clear();
    }

    /**
     * A pending session takes priority: if its restore fails, the saved current URL is loaded
     * instead. A custom navigation reloads the prefetch URL rather than the WebView's URL.
     * Otherwise webView.reload runs unless a session restore is pending.
     */
    @Override
    public void reload() {
        pageState = 0;
        clearTopAndBottomBars();
        webViewContainer.reset();

        String restoredUrl = restoreSessionState(-1);
        if (restoredUrl != null) {
            this.loadUrl(restoredUrl, null, NavigationSource.UiLink);
            return;
        }
        reloadRequested = true;
        navigationType = NavigationSource.Reload;
        navigationRequest = new PageLoadStats(webView.getUrl(), random.nextInt());
        pendingLoadId = -1;
        String url;
        if (hasCustomNavigation()) {
            stopAndClear();
            url = pageLoadState.prefetchUrl;
            pageLoadState.setPrefetchUrl(url);
            webView.loadUrl(url);
        } else if (!reloadPending) {
            stopAndClear();
            webView.reload();
        }

        // A search result page also refreshes the bottom list if it needs it.
        if (hasSearchResult() && bottomSearchBar != null) {
            bottomSearchBar.refreshIfNeeded();
        }
    }

    /**
     * A hidden tab that has never navigated returns null at once. Hidden tabs wait 200 ms before
     * drawing, visible ones draw on the next main-thread turn. A failed bitmap allocation or a
     * failed draw both yield null. The thumbnail is released and the source recycled after
     * result.onResult returns.
     */
    @Override
    public void captureThumbnail(final ResultListener result, final int sourceWidth, final int sourceHeight) {
        if (currentUrl == null && !visible) {
            result.onResult(null);
        } else {
            int mDelaySwitchFrom = visible ? 0 : 200;
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenBitmap source = ScreenBitmap.create(
                            sourceWidth, sourceHeight,
                            Bitmap.Config.RGB_565, Color.WHITE,
                            "browser");
                    if (source == null) {
                        // Nothing we can do if there are no more bitmaps
                        result.onResult(null);
                    } else {
                        CachableBitmap thumbnail = renderToBitmap(source);
                        result.onResult(thumbnail);
                        if (thumbnail != null) {
                            thumbnail.release();
                        }
                        source.recycle();
                    }
                }
            }, mDelaySwitchFrom);
        }
    }

    /**
     * Translates the canvas by the current scroll so the visible area lands at the bitmap's
     * origin, with an extra titleBarHeight shift for EmbeddedTitleWebView. Any Throwable,
     * out-of-memory errors included, returns null.
     */
    private CachableBitmap renderToBitmap(ScreenBitmap source) {
        try {
            Canvas canvas = new Canvas(source.bitmap);

            if (webView instanceof EmbeddedTitleWebView) {
                // compensate for the height of the embedded title bar
                canvas.translate(
                        -webView.getScrollX(),
                        -webView.getScrollY() - webView.titleBarHeight);
            } else {
                canvas.translate(-webView.getScrollX(), -webView.getScrollY());
            }

            BrowserTab view = this.webView;
            try {
                // capturingThumbnail is true only while draw runs and is reset in finally even if
                // drawing throws.
                view.capturingThumbnail = true;
                view.draw(canvas);
            } finally {
                view.capturingThumbnail = false;
            }

            return CachableBitmap.fromScreenBitmap(source);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The view is detached and its clients are swapped for empty ones before stopAndClear, so
     * callbacks caused by the stop reach the empty clients. Queued refresh tasks are removed, and
     * WebView.destroy is posted to run on a later main-thread turn.
     */
    @Override
    public void destroy() {
        destroyed = true;
        webViewContainer.reset();
        if (bottomSearchBar != null) {
            bottomSearchBar.destroy();
        }
        if (refreshHelper != null) {
            EventBus.unregister(refreshHelper.settingsListener);
        }
        EventBus.unregister(jsBridgeReader.listener);
        webViewContainer.removeView(webView);
        FrameLayout parent = (FrameLayout) webViewContainer.getParent();
        if (parent != null) {
            parent.removeView(webViewContainer);
        }

        webView.setWebViewClient(emptyWebViewClient);
        webView.setWebChromeClient(emptyChromeClient);

        EventBus.unregister(settingsListener);

        stopAndClear();
        for (PendingTaskRunnable callback : pendingCallbacks) {
            webView.removeCallbacks(callback);
        }
        pendingCallbacks.clear();

        TurboManager turboManager = TurboManager.getInstance();
        TurboObservers observers = turboManager.observers;
        MainThread.checkOnMainThread();
        observers.listeners.remove(turboListener);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                resumeAllowed = false;
                webView.removeAllViews();
                webView.destroy();
            }
        });
    }

    /**
     * Writes a web archive under a random UUID file name in the saved-pages directory; a null
     * title falls back to the page title. The WebView saves asynchronously and SaveCallback gets
     * the path, title, URL and file name. true means the save was started, not that it finished.
     */
    @Override
    public boolean saveArchive(String title, String url) {
        String archiveTitle = (title == null) ?
                webView.getTitle() : title;

        WebArchiver webArchiver = archiver;
        String fileName = UUID.randomUUID().toString() +
                FileUtils2.getArchiveExtension();
        File dir = FavoriteManager.getInstance().savedPagesDir;
        String archiveFileName = new File(dir, fileName).getPath();
        webArchiver.webView.saveWebArchive(archiveFileName, false,
                webArchiver.new SaveCallback(archiveFileName, archiveTitle, url, fileName));
        return true;
    }

    //URL is a non media image if the extension is other than a image type.
    @Override
    public boolean isNonMediaUrl() {
        // Only the last extension counts, lowercased with Locale.US so the device locale cannot
        // change it: a.JPG gives jpg, which is media. A URL with no extension gives an empty
        // string, which is non-media.
        String extension = MimeTypeMap.getFileExtensionFromUrl(webView.getUrl());
        String lowerExtension = extension.toLowerCase(Locale.US);
        return !imageExtensions.contains(lowerExtension);
    }

    /**
     * Used to handle find in page(CTRL+F)
     */
    @Override
    public void findText(String searchQuery) {
        // Find mode is switched on before searching, and the listener is replaced on each search.
        // A FindResultEvent is posted only when counting is done.
        setFindIsUp(webView, true);
        webView.findAllAsync(searchQuery);

        webView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal,
                                             int numberOfMatches, boolean isDoneCounting) {
                if (isDoneCounting) {
                    // The ordinal is made 1-based: ordinal 0 of 5 matches posts 1 of 5, and no
                    // matches posts 0 of 0.
                    int current = (numberOfMatches > 0) ? activeMatchOrdinal + 1 : 0;
                    EventBus.post(new FindResultEvent(current, numberOfMatches));
                }
            }
        });
    }

    @Override
    public void findNextMatch() {
        webView.findNext(true);
    }

    @Override
    public void findPreviousMatch() {
        webView.findNext(false);
    }

    @Override
    public void clearFindMatches() {
        webView.clearMatches();
        // Find mode is switched off only after the highlights are cleared.
        setFindIsUp(webView, false);
    }

    /**
     * Applies the current settings to the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applySettings() {
        // The user agent is rebuilt from the chosen type on each call, using the cached parts from
        // buildUserAgent.
        WebSettings settings = webView.getSettings();
        final SettingsManager manager = AppSettingsHolder.getSettingsManager();
        settings.setJavaScriptEnabled(manager.getBoolean("javascript"));
        settings.setGeolocationEnabled(manager.getBoolean("geolocation"));
        String ua = buildUserAgent(webView, manager.getUserAgentType());
        settings.setUserAgentString(ua);
    }

    /**
     * A null key means any setting may have changed, so both the WebView settings and ad blocking
     * are refreshed; unknown keys are ignored.
     */
    @Override
    public void onSettingChanged(String key) {
        if (key == null) {
            applySettings();
            viewClient.updateAdBlocking();
            return;
        }
        switch (key) {
            case "user_agent":
            case "javascript":
            case "geolocation":
                applySettings();
                break;
            case "obml_ad_blocking":
                viewClient.updateAdBlocking();
                break;
        }
    }

    @Override
    public void noOp() { }

    /**
     * Forwards the host to the listener only; the tabHost field is not changed here.
     */
    public void setTabHost(TabHost host) {
        tabListener.onTabHost(host);
    }

    //User agent method
    public static String buildUserAgent(WebView webview, int type) {
        // initialize user agents if null
        if (userAgents == null) {
            // The default user agent is parsed only on the first call; later calls from any tab
            // reuse the cached parts without reading webview.
            String ua = webview.getSettings().getUserAgentString();
            userAgents = new String[4];

            // Each part falls back to a fixed value when its pattern is not found, except the
            // Chrome/ version. That one stays null, which drops the Chrome token and sets the
            // suffix to an empty string.
            Pattern pattern = Pattern.compile("AppleWebKit/([\\d\\.]+)");
            Matcher matcher = pattern.matcher(ua);
            if (matcher.find()) {
                userAgents[0] = matcher.group(1);
            } else {
                userAgents[0] = "534.24";
            }

            // group(2) is the number after either Version/ or Release/, whichever appears first.
            pattern = Pattern.compile("(Version|Release)/([\\d\\.]+)");
            matcher = pattern.matcher(ua);
            if (matcher.find()) {
                userAgents[1] = matcher.group(2);
            } else {
                userAgents[1] = "4.01";
            }

            pattern = Pattern.compile("Chrome/([\\d\\.]+)");
            matcher = pattern.matcher(ua);
            if (matcher.find()) {
                userAgents[2] = matcher.group(1);
                userAgents[3] = "; wv";
            } else {
                userAgents[3] = "";
            }
        }

        // Populate updated Chrome version if present.
        String chrome = "";
        if (userAgents[2] != null) {
            chrome = " Chrome/" + userAgents[2];
        }

        String userAgent;

        // PHONE and TABLET build an Android string, DESKTOP builds an X11 Linux string, and any
        // other type returns null.
        if (type != UserAgentType.PHONE && type != UserAgentType.TABLET) {
            userAgent = type == UserAgentType.DESKTOP
                    ? String.format("Mozilla/5.0 (X11; Linux x86_64) "
                                    + "AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Safari/%s OPR/%s",
                            userAgents[0], userAgents[1], chrome,
                            userAgents[0], "35.3.2254.129226")
                    : null;
        } else {
            String version;
            // An empty release, model or build id falls back to a placeholder, so the format never
            // gets an empty field.
            if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
                version = Build.VERSION.RELEASE;
            } else {
                version = "2.2";
            }

            String model;
            if (!TextUtils.isEmpty(Build.MODEL)) {
                model = Build.MODEL;
            } else {
                model = "Unknown";
            }

            String build;
            if (!TextUtils.isEmpty(Build.ID)) {
                build = Build.ID;
            } else {
                build = "Unknown";
            }

            // PHONE adds Mobile before Safari and TABLET omits it. The "; wv" suffix, when
            // present, follows the build id inside the parentheses.
            userAgent = String.format(type == UserAgentType.PHONE
                            ? "Mozilla/5.0 (Linux; U; Android %s; %s Build/%s%s) "
                                    + "AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Mobile Safari/%s OPR/%s"
                            : "Mozilla/5.0 (Linux; U; Android %s; %s Build/%s%s) "
                                    + "AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Safari/%s OPR/%s",
                    version,
                    model,
                    build,
                    userAgents[3],
                    userAgents[0],
                    userAgents[1],
                    chrome,
                    userAgents[0],
                    "35.3.2254.129226");
        }

        return userAgent;
    }

    /**
     * Keeps only the current entry, renumbered to index 0: with entries 0..4 and current 3, entry
     * 0 now holds the old entry 3. This is skipped when there is no current entry or it is already
     * the only one at 0.
     */
    @Override
    public void clearHistory() {
        if (sessionState != null) {
            sessionState.clearHistory();
        }
        HistoryList history = this.historyManager;
        // keep only the current entry
        if (history.currentIndex >= 0 && (history.currentIndex != 0 || history.entries.size() != 1)) {
            BackForwardEntry current = history.entries.get(history.currentIndex);
            history.entries.clear();
            history.entries.append(0, current);
            history.currentIndex = 0;
        }
        webView.clearHistory();
    }

    /**
     * Runs the listener task after 200 ms and records it so destroy can remove it if it is still
     * queued.
     */
    @Override
    public void setRefreshListener(RefreshListener2 listener) {
        PendingTaskRunnable task = new PendingTaskRunnable(this, listener);
        pendingCallbacks.add(task);
        webView.postDelayed(task, 200);
    }

    @Override
    public void startDownload(String url, String fileName, String contentDisposition) {
        DownloadManager.getInstance();
        DownloadManager.startDownload(
                this, url, contentDisposition,
                null, 0L, fileName, null);

    }

    @Override
    public TabListener getTabListener() {
        return tabListener;
    }

    /**
     * True when onHistoryChanged found a saved page for the current URL; reload then loads that
     * page's original URL.
     */
    @Override
    public boolean hasCustomNavigation() {
        return pageLoadState.prefetchUrl != null;
    }

    /**
     * Layout params are reassigned only when the bottom margin changes, which avoids a needless
     * layout pass. The container's params must be MarginLayoutParams.
     */
    @Override
    public void setContentInsets(int bottomMargin, int contentOffset, boolean animate) {
        BrowserTab view = this.webView;
        view.contentOffset = contentOffset;
        view.animateContentOffset = animate;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) webViewContainer.getLayoutParams();
        if (marginParams.bottomMargin != bottomMargin) {
            marginParams.bottomMargin = bottomMargin;
            webViewContainer.setLayoutParams(marginParams);
        }
    }

    @Override
    public BadgeListener getBadgeListener() {
        return this.webSettingsBridge;
    }

    @Override
    public void setPullSpinner(PullSpinner pullSpinner) {
        this.pullSpinner = pullSpinner;
    }

    PullSpinner pullSpinner;

    @Override
    public long getZeroLong() {
        return 0;
    }

    private static String addHttpScheme(String url) {
        if (url.indexOf(':') == -1) {
            url = "http://" + url;
        }
        return url;
    }

    @Override
    public boolean returnFalse() {
        return false;
    }

    @Override
    public Section[] returnNull() {
        return null;
    }

    @Override
    public OperationObserver getBrowserListener() {
        return searchResultListener;
    }

    /**
     * JSONObject.quote makes the id a quoted, escaped JavaScript string literal; a null id becomes
     * the text null through String.valueOf.
     */
    @Override
    public void setUserId(String userId) {
        jsBridgeAds.evaluate("window.sessionStorage.USERID=" + JSONObject.quote(String.valueOf(userId)));
    }

    /**
     * Switches between the page and the comments card of the bottom list. A saved position is
     * restored and cleared. Otherwise, if the bottom list has a CommentsCard, the current position
     * is saved and the container scrolls to the list. Returns false when there is no bottom list,
     * or no saved position and no comments card.
     */
    @Override
    public boolean restoreScrollPosition() {
        boolean handled = false;
        if (this.bottomSearchBar != null) {
            WebViewContainer container = this.webViewContainer;
            boolean restored;
            if (container.savedScroll == null) {
                restored = false;
            } else {
                ScrollPosition saved = container.savedScroll;
                container.savedScroll = null;
                container.scrollTo(0, saved.scrollY);
                int scrollY = container.getScrollY();
                int bottom = container.getHeight() + scrollY;
                // Inner scrolls are restored only for views that cover the whole viewport at the
                // restored scrollY: scrollY 500 with height 800 needs top ≤ 500 and bottom ≥ 1300.
                if (container.contentView != null && container.contentView.getTop() <= scrollY
                        && container.contentView.getBottom() >= bottom) {
                    container.contentView.scrollTo(0, saved.contentScrollY);
                }
                if (container.recyclerView != null && container.recyclerView.getTop() <= scrollY
                        && container.recyclerView.getBottom() >= bottom) {
                    ((LinearLayoutManager) container.recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(saved.firstVisiblePosition, 0);
                }
                restored = true;
            }
            if (restored) {
                handled = true;
            } else {
                ArticleListController listPage = this.bottomSearchBar;
                int commentPosition = -1;
                // commentPosition stays -1 when no article is set or no card is a CommentsCard,
                // and the method then returns false.
                if (listPage.article != null) {
                    List<Card> cards = ((CardAdapter) listPage.recyclerView.getAdapter()).getItems();
                    for (int i = 0; i < cards.size(); i++) {
                        if (cards.get(i) instanceof CommentsCard) {
                            commentPosition = i;
                            break;
                        }
                    }
                }
                if (commentPosition != -1) {
                    // remember the current position so that it can be restored later
                    WebViewContainer current = this.webViewContainer;
                    int firstVisible = current.recyclerView != null
                            ? ((LinearLayoutManager) current.recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                            : 0;
                    current.savedScroll = new ScrollPosition(current, current.getScrollY(),
                            current.contentView != null ? current.contentView.getScrollY() : 0, firstVisible);
                    // With the loader shown, the list top goes to the container top and the
                    // comments card sits titleBarHeight below it. Otherwise the container stops
                    // titleBarHeight above the list top and the list itself is not scrolled.
                    int titleBarHeight = webView.titleBarHeight;
                    WebViewContainer target = this.webViewContainer;
                    ArticleListController bottomList = this.bottomSearchBar;
                    ArticleLoader loader;
                    boolean loaderShown = bottomList.loader != null
                            && (loader = bottomList.loader).loaded && loader.isShown();
                    int offset;
                    if (loaderShown) {
                        offset = 0;
                    } else {
                        offset = titleBarHeight;
                    }
                    // Running flings and scrolls are stopped first so they cannot move the view
                    // after the jump.
                    if (!target.scroller.isFinished()) {
                        target.scroller.forceFinished(true);
                    }
                    target.abortScroll();
                    target.recyclerView.stopScroll();
                    // Without a recycler view the target is -offset, i.e. 0 or minus the title bar
                    // height.
                    target.scrollTo(0, (!target.hasRecyclerView() ? 0 : target.recyclerView.getTop()) - offset);
                    if (offset == 0 && commentPosition != -1) {
                        ((LinearLayoutManager) target.recyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(commentPosition, titleBarHeight);
                    }
                    FullscreenState.setActive(true);
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Updates list page if needed: if not loading and list page is shown.
     */
    private void updateListPage(ArticleListController listPage) {
        if (listPage == null) {
            return;
        }

        String searchUrl = currentSearchUrl();


        // Refresh starts only when idle, the tab is a search page and a non-empty search value is
        // known; every other case stops refresh.
        boolean canUpdate =
                !isPageLoading()
                        && tabListener.getTab().isSearchPage()
                        && !TextUtils.isEmpty(searchUrl);
        if (canUpdate) {
            listPage.loadPage(searchUrl);
            listPage.startRefresh();
        } else {
            listPage.stopRefresh();
        }
    }

    /**
     * Create page if this is search result.
     */
    private void preloadPage(ArticleListController listPage) {
        // Loads the search value without starting refresh, so it can run while the page is still
        // loading.
        if (listPage == null) {
            return;
        }
        String searchUrl = currentSearchUrl();
        if (!TextUtils.isEmpty(searchUrl)) {
            listPage.loadPage(searchUrl);
        }
    }

    /**
     * Returns the tab's search terms when it is a search page whose search URL matches the
     * WebView's URL. Failing that, it returns the searchUrl of a search entry whose url matches.
     * It returns null otherwise, or when there is no listener or tab.
     */
    private String currentSearchUrl() {
        if (tabListener == null || tabListener.getTab() == null) {
            return null;
        }

        String currentUrl = IoUtils.nullToEmpty(webView.getUrl());
        if (tabListener.getTab().isSearchPage() && StringUtils.sameUrl(
                IoUtils.nullToEmpty(tabListener.getTab().getSearchUrl()), currentUrl)) {
            return tabListener.getTab().getSearchTerms();
        }
        SearchEntry verifiedSearchEntry = tabListener.getTab().getSearchEntry();
        if (verifiedSearchEntry != null &&
                StringUtils.sameUrl(verifiedSearchEntry.url, currentUrl)) {
            return verifiedSearchEntry.searchUrl;
        }
        return null;
    }

    /**
     * Any non-null value from currentSearchUrl, even an empty string, counts as a search result.
     */
    final boolean hasSearchResult() {
        return currentSearchUrl() != null;
    }

    /**
     * Hides and resets search components.
     */
    private void clearTopAndBottomBars() {
        resetList(topSearchBar);
        resetList(bottomSearchBar);
    }

    /**
     * Null controllers are skipped; refresh is stopped before the controller is reset.
     */
    private static void resetList(ArticleListController listPage) {
        if (listPage != null) {
            listPage.stopRefresh();
            listPage.reset();
        }
    }

}
