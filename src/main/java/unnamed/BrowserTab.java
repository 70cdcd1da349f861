/*
 * Wraps one Android WebView as a browser tab: it configures the view, routes loads, history
 * navigation, find-in-page, snapshots, state saving and teardown through it, and reports
 * navigations, progress, URL, title and security level to a TabListener. Saved history is held in
 * pendingHistory and only applied to the WebView by resolveHistoryUrl, which runs before
 * visibility changes, loads, reloads and back/forward moves. HistoryConverter mirrors the
 * WebView's back/forward list by index so entries keep stable ids; onHistoryChanged keeps the two
 * aligned. Ad and article-list controllers are loaded, refreshed, shown and hidden from
 * updateAfterLoad, setVisible and cancelPendingPrefetch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.opera.android.browser.webview.PairScrollView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.settings.SettingsManager;
import com.opera.android.turbo.TurboProxy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BrowserTab implements TabChangeListener {
    /**
     * Lower-case extensions whose URLs isDownloadable rejects.
     */
    private static final HashSet<String> imageExtensions = new HashSet<>(Arrays.asList(
            "bmp", "png", "jpg", "gif", "jpeg",
            "tiff", "svg", "webp", "jfif", "pjp",
            "pjpeg", "xpm"));
    /**
     * Static, so a certificate common name or URL marked untrusted here makes updateSecurityState
     * report INSECURE in every tab for the rest of the process.
     */
    final static Set<String> untrustedCertNames = new HashSet<>();
    final static Set<String> untrustedUrls = new HashSet<>();
    /**
     * Installed on the WebView by destroy so that late callbacks no longer reach this tab.
     */
    private static final WebViewClient emptyWebViewClient = new WebViewClient();
    private static final WebChromeClient emptyChromeClient = new WebChromeClient();
    /**
     * Source of the random navigation ids that pair a PageLoadReport with its "MAIN" turbo log
     * line.
     */
    private static final Random random = new Random();
    /**
     * Lazily read once by injectLegacyScript and shared by all tabs.
     */
    static String injectionScript;

    static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);
    final Activity activity;

    final PullToRefreshWebView webView;
    final PrivacyMode privacyMode;
    BackendKind backend;
    final BrowserChromeClient chromeClient = new BrowserChromeClient(this);

    final BrowserViewClient viewClient = new BrowserViewClient(this);

    final UrlLoader urlLoader = new UrlLoader(this, (byte) 0);
    private final DownloadListener downloadListener = new WebDownloadListener(this, (byte) 0);
    private final BrowserTabEventSubscriber eventSubscriber;
    private final WebArchiver archiver;
    private final ViewEventForwarder viewEventForwarder;
    final TabHostHelper hostHelper;
    final MediaPlaybackHandler shareManager;
    final DownloadInterceptor downloadManager;

    /**
     * True once setVisible(true) has run; onHide, onShow and captureBitmapAsync only act or
     * capture promptly when it is set.
     */
    boolean visible = false;
    private boolean paused = false;
    /**
     * Set when the tab is hidden while busy, so the pause is deferred; updateAfterLoad then posts
     * loadPending once the tab is no longer busy, and pause or resume clears it.
     */
    boolean pendingResume = true;
    boolean reloading = false;

    NavigationSource navigationSource = null;
    /**
     * Start time handed to the pending PageLoadReport; -1 means not known, and it is reset to -1
     * on every new navigation and after reporting.
     */
    long pendingStartMillis = -1;
    final LoadPendingRunnable loadPending = new LoadPendingRunnable(this, (byte) 0);
    PageLoadReport pendingNavigation;

    /**
     * History id last reported through onNavigation; -1 before the first one, so the first history
     * change always counts as a new navigation.
     */
    int lastHistoryIndex = -1;

    float zoomScale = 1;
    /**
     * Ready callbacks posted on the WebView, kept so destroy can remove the ones still queued.
     */
    final List<RemoveTaskRunnable> removeTasks = new ArrayList<>();

    private final SyncRequestHandler syncHandler = new SyncRequestHandler(this, (byte) 0);
    final ScriptRunner scriptRunner;
    private final ArticleActionListener actionListener;
    AdDisplayController adDisplayController;
    private PageAdWrapper adCallback;
    /** The article's ad slot above the page, and its ad slot and comment list under it (WebViewController sets them). */
    ArticleListController topAdList;
    ArticleListController commentList;
    final TabProgressTicker progressTicker = new TabProgressTicker(this, (byte) 0);

    ViewGroup container;

    WebViewController toolbar;
    EntryList pendingHistory;
    boolean restoringState;

    final HistoryConverter historyConverter = new HistoryConverter();
    String currentUrl = null;

    String lastTypedUrl;
    String typedUrl;

    PairScrollView scrollView;
    View placeholder;
    TabListener listener;
    boolean fullscreen;
    PullSpinner pullSpinner;

    /**
     * Parsed once from the WebView's default user agent: [0] WebKit version, [1] Version/Release
     * number, [2] Chrome version or null, [3] "; wv" when a Chrome version was found and ""
     * otherwise.
     */
    private static String[] userAgentParts;
    int savedFlags;
    View customView;
    PasswordSaver passwordSaver;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Builds the WebView (ModernWebView when the user agent is Chrome-based, ClassicWebView
     * otherwise), applies zoom, layout, media, cookie and window settings, then the user's
     * settings, and wires the clients, JavaScript interface, event bus subscriptions, helpers and
     * the network observer that destroy later removes. A password saver is only created outside
     * private mode. The ad controller's hide callback scrolls the page back to the top.
     */
    @SuppressLint("AddJavascriptInterface")
    public BrowserTab(Context context, BackendKind backend, PrivacyMode privacyMode) {
        // Article operations report back here: a successful reply shows the article and scrolls to
        // the top, delete and like successes are passed to the page script as events, and a failed
        // reply, delete, like or dislike asks the script to request the same action again by name.
        actionListener = new ArticleActionListener() {
            @Override
            public final void onReplyPosted(ArticleOperation operation, Article article) {
                scriptRunner.showArticle(article);
                scrollView.scrollTo(0, 0);
            }

            @Override
            public final void onDeleteSuccess(ArticleOperation operation, Article article, int i) {
                scriptRunner.notifyEvent("on_delete_success", ScriptRunner.toEventData(article));
            }

            @Override
            public final void onLikeSuccess(ArticleOperation operation, Article article, boolean like) {
                scriptRunner.notifyEvent(like ? "on_like_success" : "on_dislike_success", ScriptRunner.toEventData(article));
            }

            @Override
            public final void onReplyResult(ArticleOperation operation, boolean success, Article article) {
                if (success) {
                    scriptRunner.showArticle(article);
                    scrollView.scrollTo(0, 0);
                } else {
                    scriptRunner.requestAction("reply", article);
                }
            }

            @Override
            public final void onDeleteResult(ArticleOperation operation, boolean success, Article article, int i) {
                if (!success) {
                    scriptRunner.requestAction("delete", article);
                }
            }

            @Override
            public final void onLikeResult(ArticleOperation operation, boolean success, Article article, boolean like) {
                if (!success) {
                    scriptRunner.requestAction(like ? "like" : "dislike", article);
                }
            }
        };
        adCallback = new PageAdWrapper() {
            @Override
            public final void onHide() {
                scrollView.scrollTo(0, 0);
            }
        };

        if (WebViewHelper.isChromeUserAgent()) {
            webView = new ModernWebView(context, this);
        } else {
            webView = new ClassicWebView(context, this);
        }
        WebViewHelper.raiseRenderPriority();

        if (privacyMode != PrivacyMode.Private) {
            passwordSaver = new PasswordSaver(new ViewBridge(this, (byte) 0));
        }

        this.backend = backend;
        this.privacyMode = privacyMode;
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // Text autosizing is only set on API 19+ with a Chrome-based WebView.
        if (Build.VERSION.SDK_INT >= 19 && WebViewHelper.isChromeUserAgent()) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Mode 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
            settings.setMixedContentMode(2);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setLightTouchEnabled(false);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(false);

        if (!WebViewHelper.isChromeUserAgent()) {
            // Non-Chrome WebViews get a page cache of 10 pages through a reflective call to a
            // method absent from the public WebSettings API.
            AppUtils.invokeMethod(settings, "setPageCacheCapacity", new Class[]{int.class}, new Object[]{10});
        }
        WebViewHelper.configureSettings(webView);
        WebViewHelper.setGeolocationDatabasePath2(webView);

        // Must follow the fixed settings above because it sets the user agent, which
        // buildUserAgent first derives from the WebView's default string.
        applySettings();
        webView.setDownloadListener(downloadListener);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        webView.setVisibility(View.INVISIBLE);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = (Activity) context;
        eventSubscriber = new BrowserTabEventSubscriber(this, (byte) 0);
        webView.addJavascriptInterface(new DefaultBrowserJsInterface(webView,
                new ExternalOpenListener(this, (byte) 0)), "operamini_searchEnginesPrivate");

        EventBus.register(eventSubscriber);
        archiver = new WebArchiver(webView);
        viewEventForwarder = new ViewEventForwarder(webView);
        hostHelper = new TabHostHelper(this);
        shareManager = new MediaPlaybackHandler(this);
        downloadManager = new DownloadInterceptor(webView, downloadListener);
        List<DownloadRequestHandler> observers = NetworkUtil.getInstance().observers;
        MainThread.prepare();
        observers.add(syncHandler);
        scriptRunner = new ScriptRunner(this);
        adDisplayController = new AdDisplayController(AppContext.getEventHandler());
        adDisplayController.adCallback = adCallback;
    }

    /**
     * True while either the view client's visible flag or the loader's finished flag is set; used
     * to defer pausing and to gate ad loading.
     */
    final boolean isBusy() {
        return viewClient.visible || urlLoader.finished;
    }

    /**
     * Idempotent: the paused flag ensures webView.onPause and schedulePause run once per pause; it
     * also cancels any deferred pause request.
     */
    final void pause() {
        pendingResume = false;
        if (!paused) {
            paused = true;
            webView.onPause();
            viewClient.schedulePause(true);
        }
    }

    /**
     * Counterpart of pause; only calls webView.onResume when actually paused, and clears
     * pendingResume so a later updateAfterLoad does not pause again.
     */
    private void resume() {
        pendingResume = false;
        if (paused) {
            paused = false;
            webView.onResume();
        }
    }

    /** Injects the bundled helper script into pages on WebViews older than KitKat. */
    void injectLegacyScript() {
        // Runs only below API 19, loading the script as a javascript: URL in the current page.
        if (Build.VERSION.SDK_INT < 19) {
            if (injectionScript == null) {
                injectionScript = IoUtils.readRawResource(webView.getContext(), R.raw.legacy_page_script);
            }
            webView.loadUrl("javascript:" + injectionScript);
        }
    }

    /**
     * Applies the user settings that can change at runtime; reapplySettings calls it again after a
     * change. Form data is not saved in private mode.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applySettings() {
        WebSettings settings = webView.getSettings();
        SettingsManager manager = AppEnvironment.getSettingsManager();
        settings.setJavaScriptEnabled(manager.getBoolean("javascript"));
        settings.setSaveFormData(privacyMode != PrivacyMode.Private);
        settings.setSavePassword(false);
        settings.setGeolocationEnabled(manager.getBoolean("geolocation"));
        settings.setUserAgentString(buildUserAgent(webView, manager.getInt("user_agent")));
    }

    /**
     * Drops ad and article-list work tied to the previous page before a new load or reload, and on
     * destroy.
     */
    private void cancelPendingPrefetch() {
        if (adDisplayController != null) {
            adDisplayController.hide();
            adDisplayController.reset();
        }
        for (ArticleListController list : new ArticleListController[] {topAdList, commentList}) {
            if (list != null) {
                list.stopRefresh();
                list.reset();
            }
        }
    }

    @Override
    public final ArticleActionListener getActionListener() {
        return actionListener;
    }

    @Override
    public final ActivityCallback createCallback(CallbackRegistry registry, TitledItem item) {
        return null;
    }

    /**
     * goBackOrForwardSafely runs first so a pending restore or loader reset happens before the
     * WebView moves.
     */
    @Override
    public final void goBackOrForward(int i) {
        goBackOrForwardSafely(i);
        webView.goBackOrForward(i);
    }

    /**
     * The layout params are only replaced when the margin actually changes, which avoids a
     * needless relayout on every call.
     */
    @Override
    public final void setBottomMargin(int bottomMargin, int bottomInset, boolean barVisible) {
        PullToRefreshWebView webView2 = webView;
        webView2.bottomInset = bottomInset;
        webView2.bottomBarVisible = barVisible;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin;
            scrollView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void setPullSpinner(PullSpinner k) {
        this.pullSpinner = k;
    }

    /**
     * With no page and not visible there is nothing to draw, so the listener gets null at once. A
     * hidden tab is captured after 200 ms instead of immediately. The bitmap is released right
     * after the listener returns, so the listener must use or copy it during the call; allocation
     * failure also yields null.
     */
    @Override
    public final void captureBitmapAsync(final SettingsChangeListener listener,
                                         final int width, final int height) {
        if (currentUrl == null && !visible) {
            listener.onSettingChanged(null);
        } else {
            int delay = visible ? 0 : 200;
            MainThread.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SharedBitmap ref =
                            SharedBitmap.create(width, height, Bitmap.Config.RGB_565, "browser");
                    if (ref == null) {
                        listener.onSettingChanged(null);
                    } else {
                        CachedBitmap cachedBitmap = captureBitmap(ref);
                        listener.onSettingChanged(cachedBitmap);
                        if (cachedBitmap != null) {
                            cachedBitmap.release();
                        }
                        ref.release();
                    }
                }
            }, delay);
        }
    }

    @Override
    public final void postReadyCallback(ReadyCallback callback) {
        // Runs 200 ms later on the WebView's handler; the task is remembered so destroy can cancel
        // it.
        RemoveTaskRunnable task = new RemoveTaskRunnable(this, callback);
        removeTasks.add(task);
        webView.postDelayed(task, 200L);
    }

    /**
     * Backends with a non-WebView renderer are ignored, leaving the current backend in place.
     */
    @Override
    public final void setBackend(BackendKind backend) {
        if (backend.renderer == RenderBackend.Webview) {
            this.backend = backend;
        }
    }

    /**
     * Translates the canvas by the scroll offset so the visible viewport lands at the bitmap's
     * origin; ClassicWebView also shifts up by its pull spinner offset. The view's fullscreen flag
     * is set only for the draw and cleared in finally even if drawing throws.
     */
    private CachedBitmap captureBitmap(SharedBitmap ref) {
        CachedBitmap result = null;
        try {
            Canvas canvas = new Canvas(ref.bitmap);
            if (webView instanceof ClassicWebView) {
                canvas.translate(-webView.getScrollX(),
                        -webView.getScrollY() - webView.spinnerOffset);
            } else {
                canvas.translate(-webView.getScrollX(), -webView.getScrollY());
            }
            PullToRefreshWebView web = webView;
            try {
                web.fullscreen = true;
                web.draw(canvas);
            } finally {
                web.fullscreen = false;
            }
            result = CachedBitmap.fromRef(ref);
        } catch (Throwable e) {
            // capturing is best effort; a failure yields no bitmap
        }
        return result;
    }

    /**
     * The version parts are parsed from the WebView's default user agent on the first call only
     * and cached statically for all later calls and tabs. Types other than MOBILE, MOBILE_COMPAT
     * and DESKTOP yield null.
     */
    public static String buildUserAgent(WebView view, int i) {
        if (userAgentParts == null) {
            String result = view.getSettings().getUserAgentString();
            userAgentParts = new String[4];
            // Example: a default string containing "AppleWebKit/537.36" stores "537.36"; without a
            // match the fallback "534.24" is used.
            Matcher matcher = Pattern.compile("AppleWebKit/([\\d\\.]+)").matcher(result);
            if (matcher.find()) {
                userAgentParts[0] = matcher.group(1);
            } else {
                userAgentParts[0] = "534.24";
            }
            matcher = Pattern.compile("(Version|Release)/([\\d\\.]+)").matcher(result);
            if (matcher.find()) {
                userAgentParts[1] = matcher.group(2);
            } else {
                userAgentParts[1] = "4.01";
            }
            matcher = Pattern.compile("Chrome/([\\d\\.]+)").matcher(result);
            if (matcher.find()) {
                userAgentParts[2] = matcher.group(1);
                userAgentParts[3] = "; wv";
            } else {
                userAgentParts[3] = "";
            }
        }
        String chromeUserAgentString = "";
        if (userAgentParts[2] != null) {
            chromeUserAgentString = " Chrome/" + userAgentParts[2];
        }
        String userAgentString;

        if (i != UserAgentType.MOBILE && i != UserAgentType.MOBILE_COMPAT) {
            userAgentString = i == UserAgentType.DESKTOP
                    ? String.format("Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Mobile/14E304 MicroMessenger/6.5.7 NetType/WIFI Language/ru",
                    userAgentParts[0], userAgentParts[1], chromeUserAgentString, userAgentParts[0], "28.0.2254.119154") : null;
        } else {
            // Empty build fields fall back to fixed values so formatting never receives an empty
            // release, model or build id.
            String release = TextUtils.isEmpty(Build.VERSION.RELEASE)
                    ? "2.2" : Build.VERSION.RELEASE;
            String model = TextUtils.isEmpty(Build.MODEL)
                    ? "Unknown" : Build.MODEL;
            String buildId = TextUtils.isEmpty(Build.ID) ? "Unknown" : Build.ID;
            if (i == UserAgentType.MOBILE) {
            }
            userAgentString = String.format("Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Mobile/14E304 MicroMessenger/6.5.7 NetType/WIFI Language/ru",
                    release, model, buildId, userAgentParts[3], userAgentParts[0], userAgentParts[1], chromeUserAgentString, userAgentParts[0], "28.0.2254.119154");
        }

        return userAgentString;
    }

    /**
     * Finds the hidden setFindIsUp method by scanning WebView's declared methods and invokes the
     * first match; if it is absent or fails, nothing happens.
     */
    private static void setFindIsUp(WebView view, boolean z) {
        try {
            Class<?> webViewClass = WebView.class;
            Method[] methods = webViewClass.getDeclaredMethods();
            for (Method m : methods) {
                final String name = m.getName();
                if (name.equals("setFindIsUp")) {
                    m.setAccessible(true);
                    final Method setFindIsUp = m;
                    setFindIsUp.invoke(view, z);
                    return;
                }
            }
        } catch (Exception e) {
            // hidden API may be missing on this platform version
        }
    }

    /**
     * Progress is on a 0..10000 scale and is ignored while the start page is shown or the loader
     * is finished. Reaching 10000 while navState is 0 and a start time is recorded posts the page
     * load time once and moves navState to 1, so later 10000 updates do not post again.
     */
    void onProgressChanged(int progress) {
        if (!fullscreen && !urlLoader.finished) {
            if (progress == 10000 && viewClient.navState == 0 && viewClient.pageStartTime > 0L) {
                viewClient.navState = 1;
                EventBus.post(new PageLoadTimeEvent(listener.getTab(), LoadContentType.PAGE,
                        SystemClock.uptimeMillis() - viewClient.pageStartTime));
            }
            listener.setProgress(progress, 10000);
        }
    }

    /**
     * Remembers the rejected certificate's common name so updateSecurityState keeps reporting
     * INSECURE for it.
     */
    void onSslError(SslCertificate certificate) {
        String cName = certificate.getIssuedTo().getCName();
        untrustedCertNames.add(cName);
        listener.setSecurityLevel(SecurityLevel.INSECURE);
    }

    /**
     * Secure only when the WebView has a certificate whose common name and the current URL are
     * both absent from the untrusted sets; no certificate means INSECURE.
     */
    void updateSecurityState(WebView view) {
        boolean secure = false;
        SslCertificate certificate = view.getCertificate();
        if (certificate != null) {
            String cName = certificate.getIssuedTo().getCName();
            if (!untrustedCertNames.contains(cName) && !untrustedUrls.contains(view.getUrl())) {
                secure = true;
            }
        }
        listener.setSecurityLevel(secure ? SecurityLevel.SECURE : SecurityLevel.INSECURE);
    }

    /**
     * With a turbo proxy, a loggable URL produces a line such as "PAGE_LOAD 1 1234 example.com"
     * (turbo flag, load time cast to int milliseconds, host). The pending report is sent at most
     * once, tagged with the compression mode and, when turbo is on, the proxy info, and is then
     * cleared.
     */
    void reportPageLoad(String url, long loadTime) {
        boolean turbo = NetworkUtil.isTurboEnabled();
        TurboProxy proxy = NetworkUtil.getInstance().turboProxy;
        String proxyId;
        if (proxy != null) {
            int millis = (int) loadTime;
            Uri uri = Uri.parse(url);
            if (TurboProxy.shouldLog(uri)) {
                String host = uri.getHost();
                proxy.logEvent(new StringBuilder("PAGE_LOAD ").append(turbo ? 1 : 0).append(" ").append(millis).append(" ")
                        .append(host).toString());
            }
            // With turbo active but the proxy not connected, returns without reporting;
            // pendingNavigation is kept for a later call.
            if (turbo && !proxy.connected.get()) {
                return;
            }
            if (turbo) {
                proxyId = proxy.proxyInfo;
            } else {
                proxyId = null;
            }
        } else {
            proxyId = null;
        }
        if (pendingNavigation != null) {
            PageLoadReport report = pendingNavigation;
            long startMillis = pendingStartMillis;
            report.report(url, turbo ? CompressionMode.TURBO : CompressionMode.NO_COMPRESSION, proxyId, startMillis, -1L, loadTime, null);
            pendingNavigation = null;
            pendingStartMillis = -1L;
        }
    }

    /**
     * Syncs the tab with the WebView's back/forward list after a history change. The URL is the
     * page id extracted from the current item when there is one, else the item's URL. Saved pages
     * and error pages store their saved URL in loader.title for reload. The converter is trimmed
     * and realigned, the current entry is created or updated, and a new navigation is reported
     * unless the history id and URL are unchanged, in which case only a title change is passed on.
     */
    void onHistoryChanged(boolean titleChanged) {
        WebBackForwardList list = webView.copyBackForwardList();
        if (list.getSize() != 0) {
            WebHistoryItem currentItem = list.getCurrentItem();
            String originalUrl = WebViewHelper.extractPageId(currentItem.getUrl());
            String url;
            if (originalUrl != null) {
                url = originalUrl;
            } else {
                url = currentItem.getUrl();
            }
            if (originalUrl == null) {
                originalUrl = webView.getOriginalUrl();
            }
            UrlLoader loader = urlLoader;
            FavoriteItem savedPage;
            if (isArchiveUrl(url)) {
                savedPage = FavoriteManager.getInstance().findByUrl(url);
            } else if (loader.errorMessage != null) {
                savedPage = FavoriteManager.getInstance().findByUrl(loader.errorMessage);
            } else {
                savedPage = null;
            }
            loader.title = savedPage != null ? savedPage.getUrl() : null;
            HistoryConverter converter = historyConverter;
            if (converter.entriesByIndex.size() != 0) {
                // drop entries beyond the end of the current back/forward list
                while (true) {
                    // Removes stored indexes past the list end; for example, with list size 3 and
                    // stored keys 0..4, keys 4 and 3 are dropped.
                    int key = converter.entriesByIndex.keyAt(converter.entriesByIndex.size() - 1);
                    if (key < list.getSize()) {
                        break;
                    }
                    converter.entriesByIndex.remove(key);
                }
                shiftCheck: {
                    // Detects a list that dropped its oldest item: the list has more than two
                    // items, is no longer than the stored entries, is at its last item, and each
                    // item i equals stored entry i+1.
                    if (list.getSize() > 2 && list.getSize() <= converter.entriesByIndex.size()
                            && list.getCurrentIndex() == list.getSize() - 1) {
                        int index = 0;
                        String previousUrl = null;
                        boolean allSame = true;
                        while (index < list.getSize() - 1) {
                            BackForwardEntry entry = converter.entriesByIndex.get(index + 1);
                            String entryUrl = entry != null ? entry.url : null;
                            String itemUrl = list.getItemAtIndex(index).getUrl();
                            if (!itemUrl.equals(entryUrl)) {
                                break shiftCheck;
                            }
                            // If every compared item has the same URL the match proves nothing, so
                            // no shift is done.
                            allSame = allSame && (previousUrl == null || previousUrl.equals(itemUrl));
                            index++;
                            previousUrl = itemUrl;
                        }
                        // the WebView dropped its oldest entry: shift the stored entries down by one
                        if (!allSame) {
                            // Example: stored A,B,C,D at 0..3 and list B,C,D,E with current index
                            // 3; B,C,D match stored 1..3, so they move to 0..2 and E gets a new
                            // entry at 3.
                            int size = converter.entriesByIndex.size();
                            SparseArray<BackForwardEntry> shifted = new SparseArray<>(size);
                            for (int i = 1; i < size; i++) {
                                int key = converter.entriesByIndex.keyAt(i);
                                shifted.append(key - 1, converter.entriesByIndex.get(key));
                            }
                            converter.entriesByIndex = shifted;
                            converter.createEntry(list.getCurrentItem(), list.getCurrentIndex());
                        }
                    }
                }
            }
            WebHistoryItem item = list.getCurrentItem();
            // On an index change the entry there is reused only if its URL matches; otherwise a
            // fresh entry (and id) is created.
            if (converter.lastIndex != list.getCurrentIndex()) {
                BackForwardEntry entry = converter.entriesByIndex.get(list.getCurrentIndex());
                if (entry == null || !entry.url.equals(item.getUrl())) {
                    converter.createEntry(item, list.getCurrentIndex());
                }
                converter.lastIndex = list.getCurrentIndex();
            } else {
                converter.entriesByIndex.get(list.getCurrentIndex()).url = item.getUrl();
            }
            int index = historyConverter.getCurrentId(list);
            // A new history id carries the URL typed for this navigation into lastTypedUrl; the
            // same id with the same URL is not a navigation.
            if (lastHistoryIndex != index) {
                lastTypedUrl = typedUrl;
            } else if (url.equals(currentUrl)) {
                if (titleChanged) {
                    listener.setPendingTitle(currentItem.getTitle());
                }
                return;
            }
            typedUrl = null;
            progressTicker.loading = true;
            boolean internal = StringUtils.isInternalUrl(url);
            listener.onNavigation(index, url, originalUrl, lastTypedUrl, currentItem.getTitle(), internal);
            notifyUrlChanged(url);
            lastHistoryIndex = index;
            currentUrl = url;
        }
    }

    /**
     * Only ever downgrades the security level; HTTPS URLs leave it as it is.
     */
    void markInsecureIfHttp(String url) {
        if (!URLUtil.isHttpsUrl(url)) {
            listener.setSecurityLevel(SecurityLevel.INSECURE);
        }
    }

    /**
     * Keeps the proxy's turbo preference equal to "ad tracking not limited", posting an update
     * only when it differs, then logs "MAIN <source code> <host> <navigation id>" for URLs that
     * have a loggable host.
     */
    static void logNavigation(String url, NavigationSource source, int navigationId) {
        TurboProxy proxy = NetworkUtil.getInstance().turboProxy;
        if (proxy != null) {
            if (!BrowserInfo.isLimitAdTracking() != proxy.turboPreferred) {
                boolean preferred = !BrowserInfo.isLimitAdTracking();
                proxy.post(proxy.new TurboPreferenceUpdate(preferred));
                proxy.turboPreferred = !BrowserInfo.isLimitAdTracking();
            }
            String host = TurboProxy.hostForLog(url);
            if (host != null) {
                proxy.logEvent("MAIN " + NavigationSource.sourceCode(source) + " " + host + " " + navigationId);
            }
        }
    }

    String getLoadingUrl() {
        return StringUtils.normalizeUrl(viewClient.firstUrl);
    }

    /**
     * Match results are posted only when counting is done, with the zero-based active ordinal made
     * one-based: active 0 of 3 matches posts (1, 3), no matches posts (0, 0).
     */
    @Override
    public final void findAllText(String text) {
        setFindIsUp(webView, true);
        webView.findAllAsync(text);
        webView.setFindListener(new WebView.FindListener() {
            @Override
            public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                if (isDoneCounting) {
                    int current = numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0;
                    EventBus.post(new FindResultEvent(current, numberOfMatches));
                }
            }
        });
    }

    /**
     * Runs before every back/forward move. Going back stops the current load. If restored history
     * is still pending and cannot be restored into the WebView, the target entry's URL is loaded
     * directly. Otherwise the view client and loader are reset and the move is tagged as a reload.
     */
    private void goBackOrForwardSafely(int index) {
        if (index < 0) {
            stopLoading();
        }
        if (pendingHistory != null) {
            String url = resolveHistoryUrl(pendingHistory.getCurrentIndex() + index);
            if (url != null) {
                loadUrlWithSource(url, null, NavigationSource.UiLink);
                return;
            }
        }
        viewClient.reset(false);
        setRefreshing(false);
        urlLoader.load(null);
        navigationSource = NavigationSource.Reload;
    }

    /**
     * Applies pendingHistory to the WebView once; returns null when there is none or a restore
     * already succeeded. On a successful restoreState, restoringState stays true, so later calls
     * return null at once. On failure the converter is cleared, pendingHistory is dropped, and the
     * URL at index i (-1 for the saved current index) is returned when in range.
     */
    private String resolveHistoryUrl(int i) {
        String str;
        if (pendingHistory == null || restoringState) {
            str = null;
        } else {
            boolean b = false;
            restoringState = true;
            navigationSource = NavigationSource.Reload;
            PullToRefreshWebView restoreView = webView;
            EntryList entries = pendingHistory;
            Bundle bundle = WebStateSerializer.toBundle(entries);
            if (bundle != null && restoreView.restoreState(bundle) != null) {
                if (restoreView.copyBackForwardList() != null) {
                    b = true;
                }
            }

            if (!b) {
                try {
                    restoringState = false;
                    historyConverter.entriesByIndex.clear();
                    historyConverter.lastIndex = -1;
                    EntryList history = pendingHistory;
                    if (i == -1) {
                        i = history.getCurrentIndex();
                    }
                    if (i >= 0 && i < history.size()) {
                        return history.get(i).getUrl();
                    }
                } finally {
                    pendingHistory = null;
                }
            }

            str = null;
        }
        return str;
    }

    /**
     * The flag marks the internal start page; when true, progress is shown complete (100 of 100)
     * and the start page background is set. Passing false leaves the background as it is.
     */
    void setRefreshing(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreen) {
            listener.setProgress(100, 100);
            this.toolbar.container.setBackground(android.support.v4.content.ContextCompat.
                    getDrawable(this.toolbar.container.getContext(), R.drawable.webview_start_page_background));
        }
    }

    static boolean isArchiveUrl(String string) {
        File file;
        boolean z = false;
        if (URLUtil.isFileUrl(string)) {
            file = new File(string.substring(7));
        } else {
            if (!FavoriteManager.getInstance().isLocalUrl(string)) {
                return false;
            }
            file = new File(string.substring(56));
        }
        try {
            String parent = file.getCanonicalFile().getParent();
            z = FavoriteManager.getInstance().savedPagesDir.getPath().equals(parent);
        } catch (IOException e) {
            // an unresolvable path is not an archive
        }
        return z;
    }

    /**
     * Called as loading state changes. When idle with a deferred pause, loadPending is posted
     * after 400 ms. While busy, the page ad is loaded with the article title or link title
     * matching the current URL. When idle, an ad-capable page with a title shows its ad once,
     * guarded by the controller's visible flag; otherwise the ad is hidden.
     */
    void updateAfterLoad() {
        if (!isBusy() && pendingResume) {
            webView.postDelayed(loadPending, 400L);
        }
        if (isBusy() && adDisplayController != null) {
            String url = StringUtils.normalizeUrl(webView.getUrl());
            String keywords = null;
            if (listener.getPage().isArticle()
                    && StringUtils.urlsEqual(StringUtils.normalizeUrl(listener.getPage().getArticleUrl()), url)) {
                keywords = listener.getPage().getTitle();
            } else {
                ArticleLink link = listener.getPage().getArticleLink();
                if (link != null && StringUtils.urlsEqual(link.url, url)) {
                    keywords = link.title;
                }
            }
            if (!TextUtils.isEmpty(keywords)) {
                adDisplayController.load(keywords);
            }
        }
        if (adDisplayController != null) {
            boolean showAd = !isBusy() && listener.getPage().canShowAd();
            String title = listener.getPage().getTitle();
            if (showAd && !TextUtils.isEmpty(title)) {
                AdDisplayController display = adDisplayController;
                if (!display.visible) {
                    display.load(title);
                    display.visible = true;
                    if (display.container != null && display.holder != null) {
                        display.showView();
                    }
                }
            } else {
                adDisplayController.hide();
            }
        }
        // The article's ad slots load for its URL (their ad unit) while it loads, and refresh once it has.
        String articleUrl = listener.getPage().isArticle() ? StringUtils.normalizeUrl(listener.getPage().getArticleUrl()) : null;
        boolean onArticle = !TextUtils.isEmpty(articleUrl) && StringUtils.urlsEqual(articleUrl, StringUtils.normalizeUrl(webView.getUrl()));
        for (ArticleListController list : new ArticleListController[] {topAdList, commentList}) {
            if (list != null && onArticle) {
                list.loadPage(articleUrl);
            }
            if (list != null && onArticle && !isBusy()) {
                list.startRefresh();
            } else if (list != null) {
                list.stopRefresh();
            }
        }
    }

    final void notifyUrlChanged(String pageId) {
        String id = WebViewHelper.extractPageId(pageId);
        if (id == null) {
            URL url = StringUtils.toUrl(pageId);
            if (url != null && url.getPort() == 443 && "http".equals(url.getProtocol())) {
                return;
            }
        }
        listener.setPendingUrl(id != null ? id : pageId);
    }

    private static String ensureScheme(String url) {
        return url.indexOf(':') == -1 ? ("http://" + url) : url;
    }

    public final void setTabFilter(TabFilter filter) {
        listener.applyFilter(filter);
    }

    /**
     * The view event forwarder gets the same listener so both report to one place.
     */
    @Override
    public final void setListener(TabListener f) {
        listener = f;
        viewEventForwarder.listener = f;
    }

    /**
     * Stores history restored from a saved session without touching the WebView; resolveHistoryUrl
     * applies it later. Each entry gets a scheme, and internal URLs are stored in the converter as
     * start page URLs because that is what the WebView loads for them. i becomes the converter's
     * next id.
     */
    @Override
    public final void restoreEntries(EntryList entries, int i) {
        HistoryConverter historyConverter = this.historyConverter;
        historyConverter.nextId = i;
        historyConverter.lastIndex = entries.getCurrentIndex();
        List<Entry> parsedEntries = new ArrayList<>(entries.size());
        for (int i2 = 0; i2 < entries.size(); i2++) {
            Entry oneEntry1 = entries.get(i2);
            String url = ensureScheme(oneEntry1.getUrl());
            Entry oneEntry2 = new SimpleEntry(oneEntry1.getId(), url, oneEntry1.getTitle(), oneEntry1.getState());
            parsedEntries.add(oneEntry2);
            url = oneEntry2.getUrl();
            if (StringUtils.isInternalUrl(url)) {
                url = WebViewHelper.buildStartPageUrl(url);
            }
            historyConverter.entriesByIndex.append(i2, new BackForwardEntry(url, oneEntry2.getId()));
        }
        pendingHistory = new SimpleEntryList(parsedEntries, entries.getCurrentIndex());
    }

    /**
     * Null URLs are ignored. Pending history is flushed before the load, and its returned URL is
     * discarded because the new URL replaces it. Internal URLs load the start page, saved archives
     * load as-is with an immediate URL update, and other URLs get a scheme and a MAIN log line
     * sharing the random id of the new PageLoadReport.
     */
    @Override
    public final void loadUrlWithSource(String url, String method, NavigationSource source) {
        if ((url != null)) {
            stopLoading();
            cancelPendingPrefetch();

            boolean isSpecialUrl = StringUtils.isInternalUrl(url);
            viewClient.pendingSecure = !isSpecialUrl;

            resolveHistoryUrl(-1);
            typedUrl = source == NavigationSource.Typed ? url : null;

            urlLoader.load(url);
            navigationSource = source;
            int navigationId = random.nextInt();
            pendingNavigation = new PageLoadReport(url, navigationId);
            pendingStartMillis = -1;

            setRefreshing(isSpecialUrl);

            if (fullscreen) {
                String startPageUrl = WebViewHelper.buildStartPageUrl(url);
                webView.loadUrl(startPageUrl);
            } else {
                if (isArchiveUrl(url)) {
                    webView.loadUrl(url);
                    notifyUrlChanged(url);
                } else {
                    url = ensureScheme(url);
                    logNavigation(url, source, navigationId);
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    public final void sendShareEvent(String url, String fileURL, String filetype) {
        DownloadManager.getInstance();
        DownloadManager.start(this, url, filetype, null, 0L, fileURL, null);
    }

    /**
     * Showing the tab first applies pending history and resumes it. Hiding pauses at once when
     * idle, or defers the pause while busy. The flag is stored last, after the lists are told.
     */
    @Override
    public final void setVisible(boolean visible) {
        if (visible) {
            resolveHistoryUrl(-1);
        }

        webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            resume();
        } else if (isBusy()) {
            pendingResume = true;
        } else {
            pause();
        }
        // The page's lists track what of them shows (ad impressions, clicks) only while the tab does.
        for (ArticleListController list : new ArticleListController[] {topAdList, commentList}) {
            if (list != null && visible) {
                list.onShow();
            } else if (list != null) {
                list.onHide();
            }
        }

        this.visible = visible;
    }

    @Override
    public final boolean isDefaultMode() {
        return privacyMode == PrivacyMode.Default;
    }

    /**
     * Archives the page under a random UUID file name in the saved-pages directory; the callback
     * gets the page title when no name is given. It always returns true because saving finishes
     * asynchronously.
     */
    @Override
    public final boolean saveWebArchive(String basename, String url) {
        basename = basename != null ? basename : webView.getTitle();
        WebArchiver archiver = this.archiver;
        String fileName = UUID.randomUUID().toString() + FileUtils2.getArchiveExtension();
        File directory = FavoriteManager.getInstance().savedPagesDir;
        String path = new File(directory, fileName).getPath();
        archiver.webView.saveWebArchive(path, false, new WebArchiver.ArchiveSavedCallback(archiver, path, basename, url, fileName));
        return true;
    }

    /**
     * Pending history not yet applied is returned as-is so it survives another save. With history,
     * per-entry state bytes are read from WebView.saveState when it succeeds; if it returns null
     * the plain list is used and every state stays null. Without history, no state is saved.
     */
    @Override
    public final EntryList saveState(boolean history) {
        if (pendingHistory != null) {
            return pendingHistory;
        } else if (history) {
            Bundle bundle = null;
            WebView web = webView;
            Bundle state = new Bundle();
            WebBackForwardList list = web.saveState(state);
            if (list == null) {
                list = web.copyBackForwardList();
            } else {
                bundle = state;
            }
            int size = list.getSize();
            int currentIndex = list.getCurrentIndex();
            byte[][] states = new byte[size][];
            if (bundle != null) {
                WebStateSerializer.readEntries(bundle, currentIndex, states);
            }
            SavedHistory parsed = new SavedHistory(list, states);
            return historyConverter.toSnapshot(parsed.list, parsed.states);
        } else {
            return historyConverter.toSnapshot(webView.copyBackForwardList(), null);
        }
    }

    @Override
    public final void goBack() {
        goBackOrForwardSafely(-1);
        webView.goBack();
    }

    /**
     * Backslashes are escaped before quotes and line breaks so the added backslashes are not
     * doubled; a"b becomes a\"b inside the script's string literal.
     */
    @Override
    public final void setSessionUserId(String userId) {
        String escaped = userId == null ? null : userId.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        scriptRunner.runScript("window.sessionStorage.USERID=\"" + escaped + "\"");
    }

    @Override
    public final boolean canGoBackOrForward(int delta) {
        return webView.canGoBackOrForward(delta);
    }

    /**
     * Global network setting shared by all tabs; listeners are only notified when the value
     * actually changes.
     */
    @Override
    public final void setDesktopMode(boolean z) {
        if (z) {
            NetworkUtil network = NetworkUtil.getInstance();
            if (!network.desktopMode) {
                network.desktopMode = true;
                NetworkUtil.notifyChanged();
            }
        } else {
            NetworkUtil network2 = NetworkUtil.getInstance();
            if (network2.desktopMode) {
                network2.desktopMode = false;
                NetworkUtil.notifyChanged();
            }
        }
    }

    @Override
    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return this.webView.canGoForward();
    }

    /**
     * Clearing the start time and last URL keeps an aborted load from reporting a page load time.
     */
    @Override
    public final void stopLoading() {
        viewClient.pageStartTime = 0;
        viewClient.lastVisitedUrl = null;
        webView.stopLoading();
        progressTicker.stop();
    }

    /**
     * Pending history that cannot be restored loads its current URL as a new navigation. Otherwise
     * a saved or error page reloads the URL stored in loader.title, and a normal page uses
     * WebView.reload; while a restore is in progress neither happens.
     */
    @Override
    public final void reload() {
        String uri;
        cancelPendingPrefetch();
        uri = resolveHistoryUrl(-1);
        if (uri != null) {
            loadUrlWithSource(uri, null, NavigationSource.UiLink);
            return;
        }
        reloading = true;
        navigationSource = NavigationSource.Reload;
        pendingNavigation = new PageLoadReport(webView.getUrl(), random.nextInt());
        pendingStartMillis = -1;
        if (hasPendingReload()) {
            stopLoading();
            uri = urlLoader.title;
            urlLoader.load(uri);
            webView.loadUrl(uri);
        } else if (!restoringState) {
            stopLoading();
            webView.reload();
        }
    }

    /**
     * The extension is lower-cased, so ".../a.JPG" gives "jpg" and returns false; a URL without an
     * extension yields "" and returns true.
     */
    @Override
    public final boolean isDownloadable() {
        String ext = MimeTypeMap.getFileExtensionFromUrl(webView.getUrl()).toLowerCase(Locale.US);
        return !imageExtensions.contains(ext);
    }

    @Override
    public final boolean hasPendingReload() {
        return urlLoader.title != null;
    }

    /**
     * Detaches the tab from the bus, ad lists, view hierarchy, WebView clients, queued ready tasks
     * and network observers, and only then posts the WebView's destruction to the main thread, so
     * it runs after the current call finishes.
     */
    @Override
    public final void destroy() {
        cancelPendingPrefetch();
        if (passwordSaver != null) {
            EventBus.unregister(passwordSaver.jsInterface);
        }
        EventBus.unregister(shareManager.listener);
        if (topAdList != null) {
            topAdList.release();
        }
        if (commentList != null) {
            commentList.release();
        }
        FrameLayout parent = (FrameLayout) scrollView.getParent();
        if (parent != null) {
            parent.removeView(scrollView);
        }
        webView.setWebViewClient(emptyWebViewClient);
        webView.setWebChromeClient(emptyChromeClient);
        EventBus.unregister(eventSubscriber);
        stopLoading();
        for (RemoveTaskRunnable runnable : removeTasks) {
            webView.removeCallbacks(runnable);
        }
        removeTasks.clear();
        List<DownloadRequestHandler> observers = NetworkUtil.getInstance().observers;
        MainThread.prepare();
        observers.remove(syncHandler);
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                pendingResume = false;
                webView.removeAllViews();
                webView.destroy();
            }
        });
    }

    @Override
    public final void clearCache() {
    }

    @Override
    public final void findNext() {
        webView.findNext(true);
    }

    @Override
    public final void findPrevious() {
        webView.findNext(false);
    }

    @Override
    public final void clearFindMatches() {
        webView.clearMatches();
        setFindIsUp(webView, false);
    }

    /**
     * Any custom view from the chrome client is closed before the tab is paused; hidden tabs are
     * left alone.
     */
    @Override
    public final void onHide() {
        if (visible) {
            if (customView != null) {
                chromeClient.onHideCustomView();
            }
            pause();
        }
    }

    @Override
    public final void onShow() {
        if (visible) {
            resume();
        }
    }

    @Override
    public final long getTabId() {
        return 0;
    }

    @Override
    public final boolean isLoading() {
        return viewClient.visible;
    }

    @Override
    public final BackendKind getBackend() {
        return backend;
    }

    @Override
    public final PrivacyMode getPrivacyMode() {
        return privacyMode;
    }

    @Override
    public final void reapplySettings() {
        applySettings();
    }

    @Override
    public final TabListener getListener() {
        return listener;
    }

    @Override
    public final BrowserHost getToolbar() {
        return toolbar;
    }

    @Override
    public final MediaDownload[] getSupportedItems() {
        return null;
    }

    @Override
    public final void flingScroll() {
        webView.flingScroll(0, 0);
    }

    @Override
    public final TabObserver getHistoryStack() {
        return viewEventForwarder;
    }

    /**
     * Mirrors WebView.clearHistory, which keeps only the current item, by leaving just the current
     * entry at index 0. Nothing changes when no index is known or a single entry already sits at
     * 0.
     */
    @Override
    public final void clearHistory() {
        if (pendingHistory != null) {
            pendingHistory.moveToFront();
        }
        if (historyConverter.lastIndex >= 0
                && (historyConverter.lastIndex != 0 || historyConverter.entriesByIndex.size() != 1)) {
            BackForwardEntry currentEntry = historyConverter.entriesByIndex.get(historyConverter.lastIndex);
            historyConverter.entriesByIndex.clear();
            historyConverter.entriesByIndex.append(0, currentEntry);
            historyConverter.lastIndex = 0;
        }
        webView.clearHistory();
    }
}
