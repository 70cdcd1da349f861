/*
 * Follows each page load in one BrowserTab from onPageStarted to onPageFinished, posting timing
 * events, reporting load errors, refreshing security state and driving the tab's loading indicator
 * and progress ticker. Per-load state (firstUrl, pageStartTime, navState, loadFailed,
 * lastResourceUrl) is set when a load starts and cleared by reset when it finishes. Requests are
 * also intercepted for ad blocking and for watch-time pings. The ping handlers read timestamps
 * where each request is seen and post WatchTimeStartTask or WatchTimeStopTask to the main thread.
 * There, startWatchTime, schedulePause and stopWatchTime, with help from DelayedPauseTask, keep at
 * most one watch-time session running. Navigations are offered to the router, downloads, the
 * listener and media playback before WebView loads them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;


import java.io.ByteArrayInputStream;
import java.util.Iterator;

final class BrowserViewClient extends BaseWebViewClient
{
    /**
     * Loading-indicator state last pushed to the listener by setWatchTimeRunningFlag.
     */
    boolean visible;
    /**
     * When non-null, onPageStarted ignores any start whose page-id test gives a different result;
     * the first start that matches clears it.
     */
    Boolean pendingSecure;
    /**
     * When false, a finished load is not reported through reportPageLoad. Reloads turn it off and
     * reset sets it again.
     */
    private boolean recordTiming;
    /**
     * Last state reported by watch-time pings; a stop task is posted only when this changes away
     * from playing.
     */
    private boolean watchTimePlaying;
    /**
     * True between startWatchTime and stopWatchTime, so a second start while a session runs does
     * nothing.
     */
    boolean watchTimeRunning;
    /**
     * Set by an accepted onPageStarted and cleared in onPageFinished.
     */
    private boolean pageLoading;
    /** A main-frame error was seen during the current load. */
    private boolean loadFailed;
    /**
     * Time of the latest playing ping; schedulePause measures idle time from it.
     */
    long watchTimeBase;
    /**
     * Start time of the session; the stop event's duration is measured from it.
     */
    private long watchTimeStart;
    /**
     * Uptime at which timing of the current load began; zero means the load is not timed.
     */
    long pageStartTime;
    /**
     * URL of the started page, cleared on finish. It is the referrer for ad-block checks and the
     * first URL that SSL errors are checked against.
     */
    private String lastResourceUrl;
    /**
     * Last watch-time URL counted, so repeated visits to the same URL post a single visit event.
     */
    String lastVisitedUrl;
    private boolean legacyFlag;
    final BrowserTab tab;
    /**
     * First URL of the current load, kept through redirects; null means the next start begins a
     * new load.
     */
    String firstUrl;
    /**
     * Set to 0 at each start and to 2 once CONTENT timing has been posted for the load.
     */
    int navState;
    /**
     * DelayedPauseTask object shared by startWatchTime and schedulePause.
     */
    private final Runnable pauseTask;
    
    BrowserViewClient(final BrowserTab tab) {
        super("WebviewBrowserView", null);
        this.recordTiming = true;
        this.pauseTask = new DelayedPauseTask(this);
        this.tab = tab;
    }
    
    /**
     * Starts a session only if none is running. The start time and the idle base both take the
     * given time, a start event is posted, and a pause check is scheduled after
     * BrowserTab.DEFAULT_TIMEOUT_MS.
     */
    void startWatchTime(final long watchTimeBase) {
        MainThread.prepare();
        if (!this.watchTimeRunning) {
            this.watchTimeRunning = true;
            this.watchTimeStart = watchTimeBase;
            this.watchTimeBase = watchTimeBase;
            EventBus.post(WatchTimeEvents.start(getCompressionMode()));
            MainThread.postDelayed(this.pauseTask, BrowserTab.DEFAULT_TIMEOUT_MS);
        }
    }
    
    /**
     * Only pings to /api/stats/watchtime count. The time is read when the request is seen and
     * handed to the task, so a task that runs late still uses it.
     */
    private void handleWatchTimeUri(final Uri uri) {
        boolean b = false;
        if ("/api/stats/watchtime".equals(uri.getPath())) {
            final String queryParam = StringUtils.getQueryParam(uri, "state");
            final long uptimeMillis = SystemClock.uptimeMillis();
            // A playing ping always posts a start task. b marks a change from not playing, which
            // starts a session outright; repeat pings only refresh the idle base.
            if ("playing".equals(queryParam)) {
                if (!this.watchTimePlaying) {
                    b = true;
                }
                this.watchTimePlaying = true;
                MainThread.post(new WatchTimeStartTask(this, b, uptimeMillis));
            }
            else if (this.watchTimePlaying) {
                this.watchTimePlaying = false;
                MainThread.post(new WatchTimeStopTask(this, uptimeMillis));
            }
        }
    }
    
    /**
     * Only timed loads (pageStartTime > 0) get an error annotation, and only for codes the switch
     * maps; any other code leaves errorType null. The navigation id falls back to 0.
     */
    private void handleLoadError(final WebView webView, final int n, final String s) {
        final boolean b = this.pageStartTime > 0L;
        AnnotationRef errorType = null;
        switch (n) {
            case -2: {
                errorType = AnnotationRef.HOST_LOOKUP;
                break;
            }
            case -6:
            case -8: {
                errorType = AnnotationRef.CONNECTION_FAILED;
                break;
            }
            case -7: {
                errorType = AnnotationRef.IO;
                break;
            }
            case -9: {
                errorType = AnnotationRef.REDIRECT_LOOP;
                break;
            }
            case -11: {
                errorType = AnnotationRef.SSL_HANDSHAKE;
                break;
            }
        }
        if (errorType != null && b) {
            int index = 0;
            if (this.tab.pendingNavigation != null) {
                index = this.tab.pendingNavigation.navigationId;
            }
            EventBus.post(AnnotationEvents.create(this.tab.listener.getTab(), s, errorType, index, NetworkUtil.isWifi()));
        }
        // Marks the load as untimed and failed, so onPageFinished shows the popup instead of
        // reporting a load time.
        this.pageStartTime = 0L;
        this.loadFailed = true;
        // A non-web URL that failed as the tab's first page, with no other URL loaded, is handed
        // to the router, and the tab closes if the router takes it.
        if (n == -10 && s != null && webView != null && !webView.canGoBack() && (webView.getUrl() == null || s.equals(webView.getUrl())) && isNonWebUrl(s) && UrlRouter.route(s, null, this.tab.listener.getTab())) {
            this.tab.listener.getTab().close();
        }
        else if (b && NetworkUtil.isWifi()) {
            switch (n) {
                case -7:
                case -6:
                case -5: {
                    this.tab.toolbar.host.maybeShowPopup(this.tab, s);
                    break;
                }
            }
        }
    }
    
    /**
     * True for any scheme other than http, https, about, file and data, such as "mailto:".
     */
    private static boolean isNonWebUrl(final String s) {
        return !URLUtil.isHttpUrl(s) && !URLUtil.isHttpsUrl(s) && !URLUtil.isAboutUrl(s) && !URLUtil.isFileUrl(s) && !URLUtil.isDataUrl(s);
    }
    
    /**
     * s is the current page URL and s2 the target; true means the target was handled here and
     * WebView does not load it. The router is tried first, then downloads, then web URLs opened by
     * the listener or, if the path is non-empty, played as media. A web URL that none of these
     * take returns false and loads normally; other schemes return the router's answer.
     */
    private boolean handleUrlOverride(final String s, final String s2) {
        boolean b = false;
        if (UrlRouter.route(s2, s, this.tab.listener.getTab())) {
            b = true;
        }
        else if (StringUtils.isDownloadUrl(s2)) {
            DownloadManager.getInstance();
            DownloadManager.start(this.tab, s2, s, this.tab.webView.getSettings().getUserAgentString(), 0L, null, null);
            b = true;
        }
        else if (!isNonWebUrl(s2)) {
            if (!this.tab.listener.openUrl(s2, null, true, true)) {
                final MediaPlaybackHandler shareManager = this.tab.shareManager;
                if (s2 == null || StringUtils.isEmptyPath(Uri.parse(s2).getPath()) || !shareManager.tryPlayMedia(s2, false, 0)) {
                    return b;
                }
            }
            b = true;
        }
        else {
            b = UrlRouter.route(s2, s, this.tab.listener.getTab());
        }
        return b;
    }
    
    /**
     * Wi-Fi gives TURBO and any other network NO_COMPRESSION; the mode is read each time a
     * watch-time event is posted.
     */
    private static CompressionMode getCompressionMode() {
        CompressionMode playbackMode;
        if (NetworkUtil.isWifi()) {
            playbackMode = CompressionMode.TURBO;
        }
        else {
            playbackMode = CompressionMode.NO_COMPRESSION;
        }
        return playbackMode;
    }
    
    /**
     * Ends a running session with a duration of n minus the session start. A session started at
     * 10000 and stopped at 25000 reports 15000 ms.
     */
    void stopWatchTime(final long n) {
        MainThread.prepare();
        if (this.watchTimeRunning) {
            this.watchTimeRunning = false;
            EventBus.post(WatchTimeEvents.stop(getCompressionMode(), n - this.watchTimeStart));
        }
    }
    
    /**
     * Acts only on a change, so the listener's indicator and the tab update once per transition.
     */
    private void setWatchTimeRunningFlag(final boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            this.tab.listener.setLoadingIndicator(this.visible);
            this.tab.updateAfterLoad();
        }
    }
    
    /**
     * Clears per-load state and the tab's pending navigation, and sets pendingStartMillis to -1.
     */
    final void reset(final boolean recordTiming) {
        this.recordTiming = recordTiming;
        this.firstUrl = null;
        this.pageStartTime = 0L;
        this.loadFailed = false;
        this.tab.navigationSource = null;
        this.tab.pendingNavigation = null;
        this.tab.pendingStartMillis = -1L;
    }
    
    /**
     * Checks the idle time since the last playing ping. A forced call, or idle time of at least
     * DEFAULT_TIMEOUT_MS, ends the session at the current time. Otherwise the check is posted
     * again for the remainder: idle time 3000 ms short of the timeout reposts it after 3000 ms.
     */
    final void schedulePause(final boolean b) {
        MainThread.prepare();
        if (this.watchTimeRunning) {
            final long uptimeMillis = SystemClock.uptimeMillis();
            final long n = uptimeMillis - this.watchTimeBase;
            if (b || n >= BrowserTab.DEFAULT_TIMEOUT_MS) {
                this.stopWatchTime(uptimeMillis);
            }
            else {
                MainThread.postDelayed(this.pauseTask, BrowserTab.DEFAULT_TIMEOUT_MS - n);
            }
        }
    }
    
    @Override
    public final void doUpdateVisitedHistory(final WebView webView, final String s, final boolean b) {
        this.tab.onHistoryChanged(false);
        if (StringUtils.isWebUrl(s)) {
            AppServices.getFacebookPushManager();
            FacebookPushManager.notifyIfAllowed(this.tab.listener.getTab(), s);
        }
        // A visit event is posted once per distinct watch-time URL. Moving to any other URL clears
        // lastVisitedUrl, so a return counts again.
        if (StringUtils.isWatchTimeUrl(s)) {
            if (this.lastVisitedUrl == null || !StringUtils.isSameUrl(this.lastVisitedUrl, s)) {
                this.lastVisitedUrl = s;
                EventBus.post(WatchTimeEvents.visit(getCompressionMode()));
            }
        }
        else {
            this.lastVisitedUrl = null;
        }
    }
    
    @Override
    public final void onLoadResource(final WebView webView, final String s) {
        if (!TextUtils.isEmpty(s)) {
            // Archive URLs go to the URL loader. A resource equal to lastResourceUrl is the
            // started page itself and is skipped.
            if (BrowserTab.isArchiveUrl(s)) {
                this.tab.urlLoader.setResult(true, s);
            }
            else if (!s.equals(this.lastResourceUrl)) {
                final String url = webView.getUrl();
                // An https page loading a resource that is not https, data or about is added to
                // untrustedUrls once. Security state is refreshed here only after the load has
                // finished (lastResourceUrl null), because onPageFinished refreshes it otherwise.
                if (URLUtil.isHttpsUrl(url) && !BrowserTab.untrustedUrls.contains(url) && !URLUtil.isHttpsUrl(s) && !URLUtil.isDataUrl(s) && !URLUtil.isAboutUrl(s)) {
                    BrowserTab.untrustedUrls.add(url);
                    if (this.lastResourceUrl == null) {
                        this.tab.updateSecurityState(webView);
                    }
                }
            }
        }
    }
    
    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        // Runs once per accepted start, since pageLoading is cleared here; while the listener is
        // not ready, every finish is handled.
        if (this.pageLoading || !this.tab.listener.isReady()) {
            this.pageLoading = false;
            this.lastResourceUrl = null;
            this.tab.injectLegacyScript();
            final TabHostHelper permissionHelper = this.tab.hostHelper;
            if (TabHostHelper.enabled) {
                final PullToRefreshWebView pageView = permissionHelper.tab.webView;
                if (!StringUtils.isBlank(pageView.getUrl())) {
                    MainThread.prepare();
                    // The page script is read from raw resources once and kept in a static field.
                    if (TabHostHelper.cachedScript == null) {
                        TabHostHelper.cachedScript = FileUtils.readRawResource(pageView.getContext(), R.raw.tab_page_script);
                    }
                    pageView.executeScript(TabHostHelper.cachedScript);
                }
            }
            final MediaPlaybackHandler shareManager = this.tab.shareManager;
            // Pages on the known media hosts don't get the playback script.
            boolean b;
            // Hosts match by suffix, so "m.example.com" matches "example.com"; a null URL counts
            // as a match.
            if (s == null) {
                b = true;
            }
            else {
                b = false;
                final String extractHost = StringUtils.extractHost(s);
                if (extractHost != null) {
                    final Iterator<String> iterator = MediaPlaybackHandler.hosts.iterator();
                    while (iterator.hasNext()) {
                        if (extractHost.endsWith(iterator.next())) {
                            b = true;
                            break;
                        }
                    }
                }
            }
            if (!b) {
                shareManager.host.webView.executeScript(MediaPlaybackHandler.playbackScript.get());
            }
            if (this.tab.pullSpinner != null && this.tab.webView.getUrl() != null) {
                EventBus.post(new SpinnerHideEvent());
            }
            // CONTENT timing is posted here if onProgressChanged has not posted it; FINISHED
            // timing always follows for a timed load.
            if (this.pageStartTime > 0L) {
                if (this.navState < 2) {
                    this.navState = 2;
                    EventBus.post(new PageTimingEvent(TimingPhase.CONTENT, SystemClock.uptimeMillis() - this.pageStartTime));
                }
                EventBus.post(new PageTimingEvent(TimingPhase.FINISHED, SystemClock.uptimeMillis() - this.pageStartTime));
            }
            // A failed load shows the popup; otherwise a timed, recorded load reports its
            // duration. reset below must come after this, because it clears pageStartTime and
            // loadFailed.
            if (this.loadFailed) {
                this.tab.toolbar.host.maybeShowPopup(this.tab, this.tab.webView.getUrl());
            }
            else if (this.tab.webView.getUrl() != null && this.recordTiming && this.pageStartTime > 0L) {
                final long uptimeMillis = SystemClock.uptimeMillis();
                this.tab.reportPageLoad(this.tab.webView.getUrl(), uptimeMillis - this.pageStartTime);
            }
            this.reset(true);
            final UrlLoader urlLoader = this.tab.urlLoader;
            // The loader's errorMessage is copied into pendingUrl before setResult runs. If a URL
            // is set and favorites have loaded, a UrlLoaderTask is posted.
            urlLoader.pendingUrl = urlLoader.errorMessage;
            urlLoader.setResult(false, null);
            if (urlLoader.pendingUrl != null && !!FavoriteManager.getInstance().loaded) {
                MainThreadScheduler.post(new UrlLoaderTask(urlLoader), 32768);
            }
            this.tab.onHistoryChanged(false);
            // Turns the loading indicator off before security state is refreshed and the ticker
            // stops.
            this.setWatchTimeRunningFlag(false);
            this.tab.updateSecurityState(webView);
            this.tab.progressTicker.stop();
            if (this.tab.passwordSaver != null) {
                this.tab.passwordSaver.onPageLoaded();
            }
            EventBus.post(new PageLoadedEvent());
        }
    }
    
    @Override
    public final void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // b is true when the URL has no page id; such loads can be timed and do not show
        // refreshing.
        final boolean b = WebViewHelper.extractPageId(s) == null;
        if (this.pendingSecure == null || this.pendingSecure == b) {
            this.pendingSecure = null;
            this.pageLoading = true;
            // After a restore, the converter's entries are matched to WebView's list. Equal sizes
            // update each entry's URL in place; otherwise every entry is rebuilt from the list.
            // The current id is then posted and restore mode ends.
            if (this.tab.restoringState) {
                final WebBackForwardList copyBackForwardList = webView.copyBackForwardList();
                final HistoryConverter historyConverter = this.tab.historyConverter;
                if (copyBackForwardList.getSize() == historyConverter.entriesByIndex.size()) {
                    for (int i = 0; i < copyBackForwardList.getSize(); ++i) {
                        final BackForwardEntry entry = historyConverter.entriesByIndex.get(i);
                        if (entry != null) {
                            entry.url = copyBackForwardList.getItemAtIndex(i).getUrl();
                        }
                    }
                }
                else {
                    historyConverter.entriesByIndex.clear();
                    for (int j = 0; j < copyBackForwardList.getSize(); ++j) {
                        historyConverter.createEntry(copyBackForwardList.getItemAtIndex(j), j);
                    }
                }
                EventBus.post(new IdWrapper(this.tab.historyConverter.getCurrentId(copyBackForwardList)));
                this.tab.pendingHistory = null;
                this.tab.restoringState = false;
            }
            if (!this.tab.toolbar.active) {
                CookieSyncManager.getInstance().resetSync();
            }
            // Loading a new page forces any watch-time session to end.
            this.schedulePause(true);
            this.tab.setRefreshing(!b);
            final UrlLoader urlLoader = this.tab.urlLoader;
            urlLoader.pendingUrl = null;
            if (BrowserTab.isArchiveUrl(s)) {
                urlLoader.setResult(true, urlLoader.errorMessage);
            }
            // b2 marks the first start of a load; only then is the progress ticker restarted from
            // 0, and only if it is not already running.
            final boolean b2 = this.firstUrl == null;
            if (b2) {
                final TabProgressTicker progressTicker = this.tab.progressTicker;
                if (!progressTicker.running) {
                    progressTicker.running = true;
                    progressTicker.progress = 0;
                    progressTicker.smoothedProgress = 0;
                    progressTicker.lastApplied = 0;
                    progressTicker.loading = false;
                    progressTicker.tab.onProgressChanged(0);
                    progressTicker.tick();
                }
            }
            BrowserTab.logNavigation(s, this.tab.navigationSource, (this.tab.pendingNavigation != null) ? this.tab.pendingNavigation.navigationId : 0);
            // A reload is always timed but not reported as a page load. Otherwise timing starts on
            // a load's first start, when recording is on and the URL has no page id.
            if (this.tab.reloading) {
                this.recordTiming = false;
                this.pageStartTime = SystemClock.uptimeMillis();
            }
            else if (b2 && this.recordTiming && b) {
                this.pageStartTime = SystemClock.uptimeMillis();
            }
            this.navState = 0;
            this.tab.markInsecureIfHttp(s);
            // The reloading flag is consumed here, so it affects one start only.
            final boolean pendingFlag = this.tab.reloading;
            this.tab.reloading = false;
            if (this.firstUrl == null) {
                this.firstUrl = s;
            }
            this.lastResourceUrl = s;
            this.tab.notifyUrlChanged(s);
            if (this.tab.passwordSaver != null) {
                this.tab.passwordSaver.onPageStarted(s);
            }
            // Below API 19, the first qualifying start that is not a reload leaves the loading
            // indicator off; every other start turns it on.
            if (Build.VERSION.SDK_INT < 19 && !this.legacyFlag && this.tab.listener.isReady() && !pendingFlag) {
                this.legacyFlag = true;
            }
            else {
                this.setWatchTimeRunningFlag(true);
            }
            this.tab.webView.onNewPage();
            if (this.tab.pullSpinner != null && this.tab.navigationSource == null) {
                EventBus.post(new SpinnerHideEvent());
            }
        }
    }
    
    @Override
    public final void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        // From API 23 the request-based overload below handles errors, so this one reports them
        // only on older versions.
        if (Build.VERSION.SDK_INT < 23) {
            this.handleLoadError(webView, n, s2);
        }
        super.onReceivedError(webView, n, s, s2);
    }
    
    @TargetApi(23)
    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        // Only main-frame errors for the URL the WebView first requested count as load errors.
        if (webResourceRequest.isForMainFrame() && TextUtils.equals(webResourceRequest.getUrl().toString(), webView.getOriginalUrl())) {
            this.handleLoadError(webView, webResourceError.getErrorCode(), webResourceRequest.getUrl().toString());
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
    
    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler httpAuthHandler, final String s, final String s2) {
        // s and s2 are the host and realm. Saving credentials is offered except in private tabs,
        // and HttpAuthCallback proceeds with or cancels the request.
        final HttpAuthCallback httpAuthCallback = new HttpAuthCallback(this, s, httpAuthHandler);
        this.tab.listener.showConfirmPrompt(new EditDialogFactory(s, s2, null, httpAuthCallback, this.tab.privacyMode != PrivacyMode.Private));
    }
    
    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // Errors on a plain-http page or for another URL than the page's own are cancelled without asking.
        boolean b = true;
        String lastResourceUrl;
        if ((lastResourceUrl = this.lastResourceUrl) == null) {
            lastResourceUrl = webView.getUrl();
        }
        String firstUrl;
        if ((firstUrl = lastResourceUrl) == null) {
            firstUrl = this.firstUrl;
        }
        if (firstUrl == null || !URLUtil.isHttpUrl(firstUrl)) {
            final String url = sslError.getUrl();
            if (firstUrl == null || url == null || StringUtils.isSameUrl(url, firstUrl)) {
                b = false;
            }
        }
        // The warning event and tab.onSslError run whether the error is cancelled or shown to the
        // user.
        EventBus.post(new SslWarningEvent());
        if (b) {
            sslErrorHandler.cancel();
        }
        else {
            this.tab.listener.showCertificateError(new CertificateErrorDialogFactory(new SslTrustCallback(this, sslError, sslErrorHandler), sslError));
        }
        this.tab.onSslError(sslError.getCertificate());
    }
    
    @Override
    public final void onScaleChanged(final WebView webView, final float n, final float scale) {
        this.tab.zoomScale = scale;
    }
    
    @TargetApi(21)
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        // Observes watch-time requests; while ad blocking is on, a request that the ad-block list
        // refuses gets an empty response. Others come from the base class.
        final Uri url = webResourceRequest.getUrl();
        if (StringUtils.isWatchTimeUri(url)) {
            this.handleWatchTimeUri(url);
        }
        // Main-frame requests are checked with no referrer, and subresources with the page's URL.
        if (BadgeController.isAdBlockingEnabled() && AdblockListLoader.isBlocked(webResourceRequest.isForMainFrame() ? null : this.lastResourceUrl, url.toString(), resourceType(webResourceRequest))) {
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /** The request's resource type bits (the filter's flags), told by its Accept header. */
    private static int resourceType(final WebResourceRequest request) {
        final String accept = request.getRequestHeaders().get("Accept");
        final String path = request.getUrl().getPath();
        if (accept == null) {
            return 0;
        }
        if (accept.startsWith("text/css")) {
            return 8;
        }
        if (accept.startsWith("image/")) {
            return 4;
        }
        if (accept.startsWith("video/") || accept.startsWith("audio/")) {
            return 16384;
        }
        if (accept.startsWith("text/html")) {
            return 32;
        }
        return accept.equals("*/*") && path != null && path.endsWith(".js") ? 2 : 0;
    }
    
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final String s) {
        // Older overload: watch-time pings are observed here but nothing is blocked.
        if (StringUtils.isWatchTimeUrl(s)) {
            this.handleWatchTimeUri(Uri.parse(s));
        }
        return super.shouldInterceptRequest(webView, s);
    }
    
    @TargetApi(24)
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        // Both overloads pass the current page URL and the target to handleUrlOverride.
        return this.handleUrlOverride(webView.getUrl(), webResourceRequest.getUrl().toString());
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        return this.handleUrlOverride(webView.getUrl(), s);
    }
}
