/*
 * Handles one browser tab's WebView callbacks and turns them into tab state changes, event-bus
 * posts, injected scripts and dialogs. onPageStarted resets per-page state and starts load timing.
 * onPageFinished reports the timings, injects scripts and then clears that state through
 * setEpmRequested. URL-loading decisions record the page's URL in pendingUri, which request
 * interception reads off the UI thread to mark requests as third-party and to send to the proxy.
 * Request interception also turns watch-time pings into a main-thread timer and, when filtering is
 * on, checks each request against allow and block rule sets, answering blocked ones with
 * placeholder responses.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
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

import com.opera.android.browser.dialog.SecurityWarningSheet;
import com.opera.android.turbo.TurboProxy;

import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Fields read from request-interception callbacks, which WebView runs off the UI thread, are
 * volatile; the rest are touched from the UI-thread callbacks.
 */
final class WebviewBrowserClient extends BaseWebViewClient {
    /**
     * Mirrors the tab's visible indicator; setVisible only notifies listeners when this actually
     * changes.
     */
    boolean visible;
    /**
     * Uptime in ms when a timed load began; 0 means no load is being timed, so onPageFinished and
     * handleLoadError post no timing or error report.
     */
    long loadStartTime;
    String previousUrl;
    String currentUrl;
    /**
     * URI of the main page as last decided by navigation; null for internal pages. It is read from
     * interception threads, which copy it into a local before use.
     */
    volatile Uri pendingUri;
    Boolean isSecure;
    /**
     * First URL seen since the last setEpmRequested; while it is null, the next onPageStarted
     * counts as the start of a new load.
     */
    String firstUrl;
    /**
     * Reset to 0 on each page start; onPageFinished sets it to 2 after posting the START timing,
     * so that event goes out at most once per load.
     */
    int errorCount;

    /**
     * Starts true and is set to true again after every finished page; a reload request clears it,
     * which stops onPageFinished from recording page time.
     */
    private boolean loadPending = true;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a finish with no matching start can
     * be ignored while the listener still reports a page loading.
     */
    private boolean pageStarted;
    private boolean cookieFlushPending;
    /**
     * Limits the cache-miss dialog to one per page; onPageStarted clears it.
     */
    private boolean errorReported;
    /**
     * Last web URL reported from doUpdateVisitedHistory, used to skip repeated navigation events
     * for the same URL.
     */
    private String lastHistoryUrl;

    /**
     * Watch-time timer: timerBase is when the current run started and is used for the reported
     * duration; timerStart is moved forward by each later "playing" ping and is used for the
     * timeout.
     */
    boolean timerRunning;
    private long timerBase;
    long timerStart;
    private boolean watchtimePlaying;
    /**
     * Whether request filtering runs in shouldInterceptRequest; set by createCssResponse and
     * volatile because interception threads read it.
     */
    private volatile boolean turboEnabled;

    final WebViewTab browser;
    /**
     * URLs the user agreed to reload after a cache-miss error; onFormResubmission removes an entry
     * and resends without asking again.
     */
    final HashSet<String> reloadUrls = new HashSet<>(1);

    private final UsageCounterTask blocker;

    /**
     * Posted on the main thread by startTimer and checkTimer; a non-forced check stops the timer
     * only once the timeout has passed.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() { checkTimer(false); }
    };

    WebviewBrowserClient(WebViewTab browser) {
        super("WebviewBrowserView");
        this.browser = browser;
        this.blocker = new UsageCounterTask(browser, (byte) 0);
        // Runs last because it reads browser.tabInfo, so browser must already be assigned.
        createCssResponse();
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        this.browser.zoomScale = newScale;
    }

    /**
     * Updates the indicator and notifies the tab only on a real change, so calling it twice with
     * the same value does nothing.
     */
    private void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            this.browser.tabListener.setVisibleIndicator(this.visible);
            WebViewTab.onVisibilityChanged(this.browser);
        }
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.browser.pageState = 0;

        // A URL counts as a web URL when it is non-empty and is not one of the browser's internal
        // pages.
        boolean isWebUrl = WebViewHelper.extractOperaPage(url) == null && !StringUtils.isEmpty(url);
        // The rest of the method runs only when isSecure is null or equals isWebUrl; it then
        // resets isSecure to null.
        if (this.isSecure == null || this.isSecure == isWebUrl) {
            this.isSecure = null;
            this.previousUrl = this.currentUrl;
            this.currentUrl = null;
            this.pageStarted = true;
            this.errorReported = false;

            // When a reload is pending, rebuild the tab's history from the WebView's back-forward
            // list. If the sizes match, only the URLs are updated in place, so existing entry
            // objects stay; otherwise the list is cleared and rebuilt entry by entry.
            if (this.browser.reloadPending) {
                WebBackForwardList bfl = view.copyBackForwardList();
                HistoryList historyList = this.browser.historyManager;
                if (bfl.getSize() == historyList.entries.size()) {
                    for (int i = 0; i < bfl.getSize(); i++) {
                        BackForwardEntry entry = historyList.entries.get(i);
                        if (entry != null) {
                            entry.url = bfl.getItemAtIndex(i).getUrl();
                        }
                    }
                } else {
                    historyList.entries.clear();
                    for (int i = 0; i < bfl.getSize(); i++) {
                        historyList.addEntry(bfl.getItemAtIndex(i), i);
                    }
                }
                EventBus.post(new IndexHolder(this.browser.historyManager.computeIndex(bfl)));
                WebViewTab.onHistoryChanged(this.browser);
                WebViewTab.onNavigationStateChanged(this.browser);
            }
            if (!this.browser.tabHost.cookieSyncEnabled) {
                CookieSyncManager.getInstance().resetSync();
            }
            // Forced check: any running watch-time timer is stopped as soon as a new page starts.
            checkTimer(true);
            WebViewTab.setSecureState(this.browser, !isWebUrl);
            final PrefetchState prefetchState = this.browser.pageLoadState;
            prefetchState.activeUrl = null;
            if (WebViewTab.isLocalFileUrl(url)) {
                prefetchState.setState(true, prefetchState.lastUrl);
            }
            // start is true for the first page after setEpmRequested, so redirects within the same
            // load don't restart the progress tracker or the timing.
            final boolean start = this.firstUrl == null;
            if (start) {
                this.browser.progressTracker.start();
            }
            if (this.browser.navigationRequest == null) {
                this.browser.navigationRequest = new PageLoadInfo(url, WebViewTab.random.nextInt());
            }
            WebViewTab.logNavigation(url, this.browser.navigationType, this.browser.navigationRequest.request.id);
            // A requested reload always restarts timing and clears loadPending, so no page time is
            // recorded for it. A normal load is timed only on its first start, for a web URL,
            // while loadPending is set.
            if (this.browser.reloadRequested) {
                this.loadPending = false;
                this.loadStartTime = SystemClock.uptimeMillis();
            } else if (start && this.loadPending && isWebUrl) {
                this.loadStartTime = SystemClock.uptimeMillis();
            }
            this.errorCount = 0;
            WebViewTab.onUrlStarted(this.browser, url);
            // Captured before clearLoadFlags, which can clear the tab's reloadRequested flag, so
            // the checks below still see whether this start came from a reload.
            final boolean reload = this.browser.reloadRequested;
            WebViewTab.clearLoadFlags(this.browser);

            if (this.firstUrl == null) {
                this.firstUrl = url;
            }

            // Only a page with no history in either direction sets pendingUri here; other pages
            // rely on the value set by URL-loading decisions.
            if (!view.canGoBack() && !view.canGoForward()) {
                this.pendingUri = Uri.parse(url);
            }
            this.browser.tabListener.onLoadStart();
            this.browser.notifyUrlChanged(url);
            this.browser.tabListener.onLoadCommitted();
            // Below API 19, the first start while the listener still reports a page loading (and
            // not from a reload) only sets cookieFlushPending; every other start shows the
            // indicator at once.
            if (Build.VERSION.SDK_INT < 19 && !this.cookieFlushPending && this.browser.tabListener.isLoadingPage() && !reload) {
                this.cookieFlushPending = true;
            } else {
                setVisible(true);
            }
            this.browser.webView.resetState();
            final NavigationHandler navigationHandler = this.browser.tabHost.navigationHandler;
            // The navigation handler is told whether this is a non-web or local file URL, both
            // treated the same.
            boolean b = !isWebUrl;
            if (WebViewTab.isLocalFileUrl(url)) {
                b = true;
            }
            navigationHandler.notifyNavigation(url, b);
            if (this.browser.refreshHelper != null && this.browser.navigationType == null) {
                this.browser.refreshHelper.cancelRefresh();
            }
            // Only visible, non-reload navigations from a link or with no known source are
            // recorded as page visits.
            if (this.browser.visible && !reload && (this.browser.navigationType == NavigationSource.Link || this.browser.navigationType == null)) {
                AppServices.getPageRecorder().recordPage(url, this.browser.currentUrl);
            }
        }
    }

    /**
     * Clears per-load state so the next onPageStarted begins a new load: firstUrl null means
     * start, and loadStartTime 0 means nothing is timed. onPageFinished calls it with true after
     * it has used the timing values.
     */
    final void setEpmRequested(boolean loadPending) {
        this.loadPending = loadPending;
        this.firstUrl = null;
        this.loadStartTime = 0L;
        WebViewTab.resetTabState(this.browser);
        this.browser.navigationRequest = null;
        this.browser.requestId = -1L;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // A finish with no matching start is ignored while the listener still reports a page
        // loading.
        if (!this.pageStarted && this.browser.tabListener.isLoadingPage()) {
            return;
        }
        this.pageStarted = false;
        WebViewTab.onLoadFinished(this.browser);

        final WarningState warningState = this.browser.jsBridgeSearch;
        if (WarningState.enabled) {
            final BrowserTab host = warningState.host.browser;
            if (!StringUtils.isEmpty(host.getUrl())) {
                MainThread.prepare();
                // The warning script is read from the raw resource once and cached in a static
                // field for later pages.
                if (WarningState.warningView == null) {
                    WarningState.warningView = FileUtils2.readRawResource(host.getContext(), R.raw.search_warning);
                }
                host.injectScript(WarningState.warningView);
            }
        }
        final ContentFilter contentFilter = this.browser.jsBridgeReader;
        // The blocked-content script is injected unless the page host ends with one of
        // ContentFilter.suffixes.
        if (!StringUtils.isEmpty(url)) {
            boolean bx = false;
            if (url == null) {
                bx = true;
            } else {
                final String extractHost = StringUtils.extractHost(url);
                if (extractHost != null) {
                    for (final String s : ContentFilter.suffixes) {
                        if (extractHost.endsWith(s)) {
                            bx = true;
                            break;
                        }
                    }
                }
            }
            if (!bx) {
                contentFilter.host.browser.injectScript((String) ContentFilter.blockedScript.get());
            }
        }

        if (this.browser.refreshHelper != null && this.browser.webView.getUrl() != null) {
            this.browser.refreshHelper.onRefreshUrl(this.browser.webView.getUrl());
        }

        // Both timings are measured from loadStartTime. START is posted only when errorCount is
        // below 2, then errorCount is set to 2, so it is sent at most once per load. For example,
        // a load started 1200 ms before finishing posts START 1200 and FINISH 1200.
        if (this.loadStartTime > 0L) {
            if (this.browser.viewClient.errorCount < 2) {
                this.browser.viewClient.errorCount = 2;
                EventBus.post(new PageTimingEvent(TimingType.START, SystemClock.uptimeMillis() - this.browser.viewClient.loadStartTime));
            }
            EventBus.post(new PageTimingEvent(TimingType.FINISH, SystemClock.uptimeMillis() - this.loadStartTime));
        }

        boolean b2 = false;
        // b2 asks for a reload after the cleanup below; it is chosen only for WebviewDirect tabs,
        // and other modes hand the URL to the navigation handler now.
        if (this.isEpmRequested()) {
            if (this.browser.tabInfo == ViewMode.WebviewDirect) {
                b2 = true;
            } else {
                this.browser.tabHost.navigationHandler.handleUrl(this.browser, this.browser.webView.getUrl());
            }
        } else {
            if (this.browser.webView.getUrl() != null && this.loadPending && this.loadStartTime > 0L) {
                final long n = SystemClock.uptimeMillis() - this.loadStartTime;
                WebViewTab.recordPageTime(this.browser, this.browser.webView.getUrl(), n);
            }
        }
        // Must follow the timing code above, because it sets loadStartTime back to 0 and firstUrl
        // to null.
        this.setEpmRequested(true);
        final PrefetchState prefetchState = this.browser.pageLoadState;
        // The prefetch state's last URL becomes the active one before its state is cleared, so the
        // title loader below can still use it.
        prefetchState.activeUrl = prefetchState.lastUrl;
        prefetchState.setState(false, null);
        if (prefetchState.activeUrl != null && !FavoriteManager.getInstance().loaded) {
            Metrics.schedule(new PageTitleLoader(prefetchState), 32768);
        }
        WebViewTab.setLoadingState(this.browser, false);
        setVisible(false);
        WebViewTab.injectPageScript(this.browser, view);
        this.browser.progressTracker.finish();
        // The reload runs last, after the progress tracker has finished, so the new load starts
        // from a finished state.
        if (b2) {
            this.browser.reload();
        } else {
            final NavigationHandler navigationHandler = this.browser.tabHost.navigationHandler;
            NavigationHandler.dispatch(this.browser, WebViewTab.isBackNavigation(this.browser));
        }
    }

    private static CompressionMode compressionMode() { return TurboManager.isTurboEnabled() ? CompressionMode.TURBO : CompressionMode.NO_COMPRESSION; }

    /**
     * Posts a navigation event only when the web URL differs from the last one seen. A non-web URL
     * clears lastHistoryUrl, so coming back to the same web URL counts as new.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, final String s, boolean b) {
        WebViewTab.setLoadingState(this.browser, false);
        if (StringUtils.isAccountUrl(s)) {
            AppServices.getPushService();
            PushNotificationManager.recordForPage(this.browser.tabListener.getContext(), s);
        }
        if (StringUtils.isWebUrl(s)) {
            if (this.lastHistoryUrl == null || !StringUtils.isSameUrl(this.lastHistoryUrl, s)) {
                this.lastHistoryUrl = s;
                EventBus.post(TurboRequestFactory.createNavigation(compressionMode()));
            }
        } else {
            this.lastHistoryUrl = null;
        }
    }

    /**
     * Local file resources update the prefetch state and the main document's own load is skipped.
     * An HTTPS page that loads a resource which is not HTTPS, data or about adds its URL once to a
     * shared set in WebViewTab; the page script is injected then only if pendingUri is null.
     */
    @Override
    public final void onLoadResource(final WebView webView, final String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (WebViewTab.isLocalFileUrl(s)) {
            this.browser.pageLoadState.setState(true, s);
            return;
        }
        final Uri pendingUri = this.pendingUri;
        if (pendingUri != null && s.equals(pendingUri.toString())) {
            return;
        }
        final String url = webView.getUrl();
        if (URLUtil.isHttpsUrl(url) && !WebViewTab.trustedCertUrls.contains(url) && !URLUtil.isHttpsUrl(s)) {
            if (!URLUtil.isDataUrl(s) && !URLUtil.isAboutUrl(s)) {
                WebViewTab.trustedCertUrls.add(url);
                if (pendingUri == null) {
                    WebViewTab.injectPageScript(this.browser, webView);
                }
            }
        }
    }

    /**
     * Handles main-document load errors. A cache-miss error shows the reload dialog once per page.
     * Any other error may post an error report, may launch an external app for a custom-scheme URL
     * that failed as the first page, and for a chosen set of codes stores the code in pageState
     * and tells the navigation handler.
     */
    private void handleLoadError(final WebView webView, final int n, final String s, final String failingUrl) {
        int errorCode = 0;
        if (n == -1 && "net::ERR_CACHE_MISS".equals(s)) {
            if (!this.errorReported) {
                this.errorReported = true;
                this.showDialog(new DialogCallback() {
                    @Override
                    public final void onResult(final int n) {
                        if (n == DialogResult.POSITIVE) {
                            // Recording the URL lets onFormResubmission resend without a second
                            // prompt when this reload asks to repost a form.
                            WebviewBrowserClient.this.reloadUrls.add(failingUrl);
                            webView.reload();
                        }
                    }
                });
            }
        } else {
            // now determine the NetError/error-code
            final boolean b = this.loadStartTime > 0L;
            NetError netError;
            switch (n) {
                case -2:
                    netError = NetError.ZERO;
                    break;
                case -6:
                case -8:
                    netError = NetError.ONE;
                    break;
                case -7:
                    netError = NetError.TWO;
                    break;
                case -11:
                    netError = NetError.THREE;
                    break;
                case -9:
                    netError = NetError.FIVE;
                    break;
                default:
                    netError = null;
                    break;
            }
            if (netError != null && b) {
                // Falls back to 0 when no navigation request exists.
                int id = errorCode;
                if (this.browser.navigationRequest != null) {
                    id = this.browser.navigationRequest.request.id;
                }
                EventBus.post(ActionElement.createDefault(this.browser.tabListener.getContext(), failingUrl, netError, id, TurboManager.isTurboEnabled()));
            }
            // Ends timing so onPageFinished won't post timings for a failed load.
            this.loadStartTime = 0L;
            // An external launch is tried only for a custom-scheme URL that failed as the first
            // entry, with the WebView showing no URL or that same URL.
            if (n == -10 && failingUrl != null && webView != null && !webView.canGoBack()
                    && (webView.getUrl() == null || failingUrl.equals(webView.getUrl()))
                    && isCustomScheme(failingUrl) && ExternalAppLauncher.tryLaunch(failingUrl, null)) {
                this.browser.tabListener.onExternalNavigationFailed();
            } else {
                // While a timed load is in progress with compression on, some connection codes
                // hand the failing URL back to the navigation handler.
                if (b && TurboManager.isTurboEnabled()) {
                    switch (n) {
                        case -7:
                        case -6:
                        case -5:
                            this.browser.tabHost.navigationHandler.handleUrl(this.browser, failingUrl);
                            break;
                    }
                }
                switch (n) {
                    case -14:
                    case -12:
                    case -8:
                    case -7:
                    case -6:
                    case -5:
                    case -2:
                    case -1:
                        this.browser.pageState = n;
                        NavigationHandler.dispatch(this.browser, true);
                        break;
                }
            }
        }
    }

    @Override
    @TargetApi(23)
    public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        // Only main-frame errors for the WebView's original URL are handled, so subresource or
        // redirect errors don't replace the page state.
        if (webResourceRequest.isForMainFrame() && TextUtils.equals(webResourceRequest.getUrl().toString(), webView.getOriginalUrl())) {
            this.handleLoadError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public final void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        this.handleLoadError(webView, n, s, s2);
        super.onReceivedError(webView, n, s, s2);
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // The page URL is taken from pendingUri, then the WebView's URL, then firstUrl, in that
        // order.
        String s = null;
        final Uri pendingUri = this.pendingUri;
        if (pendingUri != null) {
            s = pendingUri.toString();
        }
        if (s == null) {
            s = webView.getUrl();
        }
        if (s == null) {
            s = this.firstUrl;
        }
        boolean b;
        // The error is cancelled without a prompt when the page itself is plain HTTP, or when the
        // error's URL is not the page URL (for example a subresource on another host). Otherwise
        // the user gets a warning sheet.
        if (s != null && URLUtil.isHttpUrl(s)) {
            b = true;
        } else {
            final String url = sslError.getUrl();
            b = (s != null && url != null && !StringUtils.isSameUrl(url, s));
        }
        EventBus.post(new VisitEvent(this.browser.tabListener.getContext()));
        if (b) {
            sslErrorHandler.cancel();
        } else {
            this.browser.tabListener.show(SecurityWarningSheet.create(new SslDecision() {
                @Override
                public final void proceed() {
                    final CertificateStore certificateStore = CertificateStore.getInstance();
                    final String url = sslError.getUrl();
                    final SslCertificate certificate = sslError.getCertificate();
                    MainThread.prepare();
                    // Reads the certificate from the SslCertificate's private field by name; when
                    // that yields null, nothing is stored but the handler still proceeds.
                    final X509Certificate x509Certificate = (X509Certificate) CommonUtils.getFieldValue(certificate, "mX509Certificate");
                    if (x509Certificate != null) {
                        final String host = CommonUtils.normalizeHost(StringUtils.extractHost(url));
                        if (!TextUtils.isEmpty(host)) {
                            // Certificates the user accepted are stored per normalized host under
                            // the store's lock, with a set created on first use for that host.
                            synchronized (certificateStore.lock) {
                                Set<X509Certificate> set = certificateStore.certificates.get(host);
                                if (set == null) {
                                    set = new HashSet<>();
                                    certificateStore.certificates.put(host, set);
                                }
                                set.add(x509Certificate);
                            }
                        }
                    }
                    sslErrorHandler.proceed();
                }

                @Override
                public final void cancel() { sslErrorHandler.cancel(); }
            }, sslError));
        }
        // Runs for every SSL error, whether cancelled or shown.
        WebViewTab.updateCertificate(this.browser, sslError.getCertificate());
    }

    // true for URLs whose scheme the WebView does not load by itself
    private static boolean isCustomScheme(final String s) {
        return !URLUtil.isHttpUrl(s) && !URLUtil.isHttpsUrl(s) && !URLUtil.isAboutUrl(s) && !URLUtil.isFileUrl(s)
                && !URLUtil.isDataUrl(s);
    }

    /**
     * s is the WebView's current URL and s2 is the target; true means the WebView must not load
     * s2. Every path that lets the WebView load s2 records it in pendingUri first, so interception
     * sees the new page. When the host filter is on, downloads, custom schemes and blocked hosts
     * are suppressed. Otherwise, suppression happens after an external app launch, a started
     * download, a custom scheme handed to another app, or a URL the tab listener takes over.
     */
    private boolean shouldOverrideUrl(final String s, final String s2) {
        boolean b = false;
        if (this.browser.tabListener.isHostFilterEnabled()) {
            if (StringUtils.isDownloadUrl(s2) || isCustomScheme(s2)) {
                b = true;
            } else if (!HostFilterManager.getInstance().isBlocked(s2, null) && !HostFilterManager.getInstance().isBlocked(s2)) {
                this.setPendingUrl(s2);
            } else {
                b = true;
            }
        } else if (ExternalAppLauncher.tryLaunch(s2, s, this.browser.tabListener.getContext())) {
            b = true;
        } else if (StringUtils.isDownloadUrl(s2)) {
            DownloadManager.getInstance();
            DownloadManager.startDownload(this.browser, s2, s, ConnectionInfo.getUserAgent(), 0L, null, null);
            b = true;
        } else if (isCustomScheme(s2)) {
            if (ExternalAppLauncher.tryLaunch(s2, s)) {
                b = true;
            } else {
                this.setPendingUrl(s2);
            }
        } else if (!this.browser.tabListener.handleUrlNavigation(s2, s, true, true, false)) {
            final ContentFilter contentFilter = this.browser.jsBridgeReader;
            boolean b2;
            // When the listener does not take the URL, it still loads in the WebView for a null
            // URL, a media path, or when the content filter's isAllowed returns false; otherwise
            // it is suppressed.
            if (s2 == null) {
                b2 = true;
            } else if (StringUtils.isMediaPath(Uri.parse(s2).getPath())) {
                b2 = true;
            } else {
                b2 = !contentFilter.isAllowed(s2, false, 0);
            }
            if (b2) {
                this.setPendingUrl(s2);
                return false;
            }
            b = true;
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Internal pages clear pendingUri, and a null URL also leaves it null.
     */
    private void setPendingUrl(String s) {
        if (WebViewHelper.extractOperaPage(s) == null) {
            Uri pendingUri = null;
            if (s != null)
                pendingUri = Uri.parse(s);
            this.pendingUri = pendingUri;
        }
        else
            this.pendingUri = null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        return this.shouldOverrideUrl(webView.getUrl(), s);
    }

    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        return this.shouldOverrideUrl(webView.getUrl(), webResourceRequest.getUrl().toString());
    }

    /**
     * Does nothing if already running; otherwise it records the start in both timerBase and
     * timerStart, posts the start event and schedules the timeout check.
     */
    private void startTimer(final long timerBase) {
        MainThread.prepare();
        if (!this.timerRunning) {
            this.timerRunning = true;
            this.timerBase = timerBase;
            this.timerStart = timerBase;
            EventBus.post(TurboRequestFactory.createTimerStart(compressionMode()));
            MainThread.postDelayed(this.timerTask, WebViewTab.timeoutMillis);
        }
    }

    /**
     * The reported duration runs from timerBase, the first start, so later refreshes of timerStart
     * don't shorten it. For example, start at 1000, refresh at 5000 and stop at 7000 reports 6000.
     */
    private void stopTimer(final long n) {
        MainThread.prepare();
        if (this.timerRunning) {
            this.timerRunning = false;
            EventBus.post(TurboRequestFactory.createTimerStop(compressionMode(), n - this.timerBase));
        }
    }

    /**
     * With b true, or once timeoutMillis has passed since timerStart, the timer stops. Otherwise
     * the check is rescheduled for the time left: with a timeout of 10000 and 4000 ms passed, it
     * runs again in 6000 ms.
     */
    final void checkTimer(final boolean b) {
        MainThread.prepare();
        if (this.timerRunning) {
            final long uptimeMillis = SystemClock.uptimeMillis();
            final long n = uptimeMillis - this.timerStart;
            if (b || n >= WebViewTab.timeoutMillis) {
                this.stopTimer(uptimeMillis);
            } else {
                MainThread.postDelayed(this.timerTask, WebViewTab.timeoutMillis - n);
            }
        }
    }

    /**
     * Runs on an interception thread, so the uptime is captured here and the timer work is posted
     * to the main thread. The first "playing" ping starts the timer. Later ones move timerStart
     * forward, or restart the timer if it has already timed out. Any other state stops it, but
     * only if it was playing.
     */
    private void handleWatchtime(final Uri uri) {
        if ("/api/stats/watchtime".equals(uri.getPath())) {
            final String queryParameter = StringUtils.getQueryParameter(uri, "state");
            final long uptimeMillis = SystemClock.uptimeMillis();
            if ("playing".equals(queryParameter)) {
                final boolean b = !this.watchtimePlaying;
                this.watchtimePlaying = true;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (b) {
                            startTimer(uptimeMillis);
                        } else {
                            MainThread.prepare();
                            if (!timerRunning) {
                                startTimer(uptimeMillis);
                            } else {
                                timerStart = uptimeMillis;
                            }
                        }
                    }
                });
            } else if (this.watchtimePlaying) {
                this.watchtimePlaying = false;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() { stopTimer(uptimeMillis); }
                });
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final String s) {
        if (StringUtils.isWebUrl(s)) {
            this.handleWatchtime(Uri.parse(s));
        }
        this.postMainUrl(s);
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    @TargetApi(21)
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        boolean allowed = false;
        Uri url = webResourceRequest.getUrl();
        if (StringUtils.isWatchtimeUri(url)) {
            this.handleWatchtime(url);
        }
        this.postMainUrl(url.toString());
        int i = 0;
        final String s = (String)webResourceRequest.getRequestHeaders().get("Accept");
        if (s != null) {
            if (s.startsWith("text/css")) {
                i = 8;
            } else if (s.startsWith("image/")) {
                i = 4;
            } else if (s.startsWith("video/") || s.startsWith("audio/")) {
                i = 16384;
            } else if (s.startsWith("text/html")) {
                i = 32;
            } else if (s.equals("*/*") && url.getPath() != null && url.getPath().endsWith(".js")) {
                i = 2;
            }
        }
        if (this.turboEnabled && this.browser.navigationType != NavigationSource.Ad) {
            final FilterRules filterRules = (FilterRules) WebViewTab.objectPool.get();
            final Uri pendingUri = this.pendingUri;
            FilterRequest request = filterRules.requestInfo.get();
            request.resourceType = i;
            String urlString = url.toString();
            // URLs longer than 2048 characters are cut to 2048 and re-parsed, so matching sees the
            // cut URL.
            if (urlString.length() > 2048) {
                urlString = urlString.substring(0, 2048);
                url = Uri.parse(urlString);
            }
            // A request with no host is never matched and is allowed.
            if (TextUtils.isEmpty(url.getHost())) {
                request = null;
            } else {
                request.url = new ByteKey(urlString);
                request.normalizedUrl = FilterRules.normalizeUrl(urlString, url);
                final String host = url.getHost().toLowerCase(Locale.US);
                final ByteKey hostKey = new ByteKey(host);
                FilterRules.addDomainSuffixes(request.hostDomains, hostKey);
                // With a known page host, third-party status compares the two hosts. Without one,
                // the request is treated as first-party and its own host's domains stand in for
                // the page's.
                if (pendingUri != null && !TextUtils.isEmpty(pendingUri.getHost())) {
                    final String mainHost = pendingUri.getHost().toLowerCase(Locale.US);
                    request.thirdParty = FilterRules.isThirdParty(mainHost, host);
                    FilterRules.addDomainSuffixes(request.mainDomains, new ByteKey(mainHost));
                } else {
                    request.thirdParty = false;
                    request.mainDomains.clear();
                    request.mainDomains.addAll(request.hostDomains);
                }
                // Rebuilt from the current mainDomains so the negated set only holds entries for
                // this request.
                request.negatedMainDomains.clear();
                for (ByteKey domain : request.mainDomains) {
                    final HashSet<ByteKey> negatedMainDomains = request.negatedMainDomains;
                    final byte[] bytes = new byte[domain.bytes.length + 1];
                    // prefix the domain with '~'
                    bytes[0] = 126;
                    System.arraycopy(domain.bytes, 0, bytes, 1, domain.bytes.length);
                    negatedMainDomains.add(new ByteKey(bytes));
                }
                // The wildcard domain is added after the negated set is built, so it gets no '~'
                // form.
                request.mainDomains.add(FilterRules.ANY_DOMAIN);
                request.hostDomains.add(FilterRules.ANY_DOMAIN);
                FilterRules.addTokens(request.urlTokens, request.url);
                FilterRules.addTokens(request.normalizedUrlTokens, request.normalizedUrl);
                if (filterRules.extraFilter != null) {
                    FilterRules.addHostTokens(request.hostTokens, hostKey, true);
                    request.extraMatch = filterRules.extraFilter.matches(request);
                } else {
                    request.extraMatch = false;
                }
            }
            if (request != null) {
                boolean whitelisted;
                // Allow rules are checked first, so a match there allows the request even if a
                // block rule would also match; plain rule sets are tried before glob ones.
                final RuleSet whitePlain = filterRules.ruleSets.get(RuleListType.WHITE_PLAIN);
                if (whitePlain != null && whitePlain.matches(request)) {
                    whitelisted = true;
                } else {
                    final RuleSet whiteGlob = filterRules.ruleSets.get(RuleListType.WHITE_GLOB);
                    whitelisted = whiteGlob != null && whiteGlob.matches(request);
                }
                if (!whitelisted) {
                    boolean blacklisted;
                    final RuleSet blackPlain = filterRules.ruleSets.get(RuleListType.BLACK_PLAIN);
                    if (blackPlain != null && blackPlain.matches(request)) {
                        blacklisted = true;
                    } else {
                        final RuleSet blackGlob = filterRules.ruleSets.get(RuleListType.BLACK_GLOB);
                        blacklisted = blackGlob != null && blackGlob.matches(request);
                    }
                    if (!blacklisted) {
                        allowed = true;
                    }
                } else {
                    allowed = true;
                }
            } else {
                allowed = true;
            }
            if (!allowed) {
                // Blocked requests are counted. Those whose type code has bit 4 set get a blank
                // image so the page layout keeps a picture; all others get the shared empty
                // response.
                this.blocker.scheduleFlush();
                if ((i & 0x4) == 0x4) {
                    return new WebResourceResponse("image/webp", null, new ByteArrayInputStream(WebViewTab.blankImageBytes));
                }
                return WebViewTab.emptyResponse;
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Copies pendingUri once, so the posted task sends the same page URL even if the field changes
     * later. The command is sent only for WebviewTurbo tabs with a proxy, and only on the main
     * thread.
     */
    private void postMainUrl(final String s) {
        final Uri pendingUri = this.pendingUri;
        if (pendingUri != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (browser.tabInfo == ViewMode.WebviewTurbo) {
                        final TurboProxy proxy = TurboManager.getInstance().proxy;
                        if (proxy != null) {
                            proxy.sendCommand("SET_MAIN " + s + " " + StringUtils.encodeUrl(pendingUri.toString()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns request filtering on only when content filtering is supported, the tab is
     * WebviewDirect and the settings allow it. The shared support setup runs only while
     * WebViewTab.pageScriptInjected is false. When content filtering is unsupported, the flag is
     * left as it is.
     */
    final void createCssResponse() {
        if (WebViewTab.contentFilteringSupported) {
            if (this.browser.tabInfo == ViewMode.WebviewDirect && AppSettingsHolder.getSettingsManager().isTurboAllowed()) {
                if (!this.turboEnabled) {
                    if (!WebViewTab.pageScriptInjected) {
                        WebViewTab.initTurboSupport();
                        LazyValue.prefetch(WebViewTab.objectPool);
                    }
                    this.turboEnabled = true;
                }
            }
            else if (this.turboEnabled) {
                this.turboEnabled = false;
            }
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler handler, final String host, final String realm) {
        final HttpAuthCallback callback = new HttpAuthCallback() {
            @Override
            public final void onCredentials(final String username, final String password) {
                // The port is removed before saving, so "host:8080" is stored as "host".
                String host1 = host;
                final int index = host.indexOf(":");
                if (index != -1) {
                    host1 = host.substring(0, index);
                }
                // Credentials are never saved for private tabs, and the dialog is told whether
                // saving is offered.
                if (WebviewBrowserClient.this.browser.tabMode != TabPrivacy.Private) {
                    FileUtils.storeCredentials(host1, username, password);
                }
                handler.proceed(username, password);
            }

            @Override
            public final void onCancel() { handler.cancel(); }
        };
        this.browser.tabListener.show(new HttpAuthDialog(host, realm, null, callback, this.browser.tabMode != TabPrivacy.Private));
    }

    @Override
    public final void onFormResubmission(final WebView webView, final Message message, final Message message2) {
        // message2 is the resend message. A URL approved in the cache-miss dialog is resent once
        // without asking, because remove takes it out of the set.
        if (this.reloadUrls.remove(webView.getUrl())) {
            message2.sendToTarget();
        } else {
            this.showDialog(new DialogCallback() {
                @Override
                public final void onResult(final int n) {
                    if (n == DialogResult.POSITIVE) {
                        message2.sendToTarget();
                    } else {
                        message.sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Shared by the cache-miss reload prompt and the form-resubmission prompt; callers act only on
     * DialogResult.POSITIVE, except form resubmission, which sends the don't-resend message
     * otherwise.
     */
    private void showDialog(DialogCallback callback) {
        this.browser.tabListener.show(new DialogRequest(R.string.page_load_title, R.string.page_load_failed_caption, R.string.page_load_failed_switch_tab_button, R.string.page_load_failed_reload_button, callback));
    }
}
