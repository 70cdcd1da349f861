/*
 * Runs one browser tab. A TabViewController holds either a live page or stored history, and side
 * data for each history entry (loader, search, engine state, auth, timer) lives in a SparseArray
 * of TabSlot keyed by entry id. Navigation requests (loadUrl, setMode, reload) choose a view mode
 * through resolveMode. A mode on another render engine builds a pending page from the current
 * history, which later replaces the current page. Page callbacks such as onPageStarted commit the
 * new URL, title, search and auth, then broadcast changes over EventBus. A static host set, shared
 * by every instance, shapes URL display and mode choice.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.opera.android.LoadingView;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.webview.webviewarchive.CompressedArchiveProvider;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WebTabController implements TabActions, NavigationEntryListener, Tab {
    /**
     * Hosts taken from auth thumbnail URLs, from both loadUrl and restored tabs. The set is
     * static, so all tabs share it, and the shown code only ever adds to it.
     */
    private static final Set<String> secureOriginHosts = new HashSet<>();
    /**
     * Set by setMode to true when the target entry is not a local-scheme URL. Cleared on each page
     * commit and on deactivation, and read back by shouldSkipRecord.
     */
    private boolean skipRecord;
    /**
     * The search made by the latest search() call. setUrl and onPageStarted compare its URL with a
     * new URL or referrer so the search can follow the navigation it started.
     */
    private SearchEntry searchResult;
    /**
     * True while the latest loadUrl came from a captive portal. While set, resolveMode forces
     * WebviewDirect; onShow2 clears it.
     */
    private boolean captivePortal;
    /**
     * Auth data for the navigation in flight. takePendingAuth hands it out and clears it, and
     * onPageStarted moves it into the slot of the entry that commits.
     */
    private AuthInfo pendingAuth;
    /**
     * Built by stopLoading and posted to the main thread by setLoadingState once loading turns
     * off.
     */
    private PendingAction pendingAction;
    private PullSpinner pullSpinner;
    /**
     * Highest entry index committed so far. onPageStarted treats an index at or below it as a move
     * within history, not a new entry.
     */
    int maxHistoryIndex;
    /**
     * Raised when a timer fires in handleTimer. The next backward setMode posts a
     * ClearHistoryEvent and lowers it.
     */
    private boolean pendingBack;
    boolean fullscreenMode;
    TabDelegate tabDelegate;
    boolean detached;
    public long lastLoadTime;
    public boolean loadFailed;
    /**
     * Loader for internal-URI entries. When present it takes over pause, back, forward, reload,
     * title and thumbnail capture from the page.
     */
    NavigationEntry2 webLoader;
    boolean visible;
    /**
     * Id of the committed entry. It is the key for every auth, search and timer lookup on the
     * current entry.
     */
    private int currentIndex;
    private String previousUrl;
    /**
     * The latest load request. Its started flag tells setPinned whether a load that loadUrl held
     * back still has to run.
     */
    LoadParams pendingNavigation;
    private boolean forceReload;
    boolean active;
    int viewportWidth;
    int viewportHeight;
    private int scrollDelta;
    WeakReference<LoadingView> loadingViewRef;
    /**
     * Page created for an engine switch but not yet installed. getActiveContents prefers it, and
     * applyPendingContents makes it current.
     */
    PageDelegate pendingView;
    /**
     * Page prepared in the background by setActivated with a TabRestoreState listener. tryAutoFill
     * consumes it and releaseOverlay destroys it.
     */
    private PageDelegate transitionView;
    /**
     * Keyed by history entry id, not by list position. updateHandlers replaces the whole array
     * with slots only for ids still in history.
     */
    private SparseArray<TabSlot> tabStates = new SparseArray<>();
    /**
     * Display URL, which may differ from currentTarget: setUrl maps placeholders, saved pages and
     * auth hosts before it is stored.
     */
    String currentUrl = "";
    /**
     * URL the page actually committed, as reported to onPageStarted.
     */
    private String currentTarget = "";
    private String referrer = "";
    private String description = "";
    String originUrl = "";
    String titleText = "";
    private int transitionType = TransitionType.DEFAULT;
    /**
     * Timing window of the current entry: wall-clock start, uptime start and the largest scroll
     * progress seen.
     */
    private final MetricsSample scrollState = new MetricsSample((byte) 0);
    /**
     * Per-tab extras by integer key; key 1 holds the tag.
     */
    private final SparseArray<Object> userData = new SparseArray<>();
    /**
     * First step of a two-step unload in setActive. The first deactivation only requests a
     * thumbnail; a later one schedules clearRunnable.
     */
    private boolean pendingRestore = false;
    /**
     * True while clearRunnable is scheduled, so cancelPendingClear knows a callback must be
     * removed.
     */
    boolean pendingClear = false;
    private int colorScheme = ObmlSettingsController.getDefaultColorScheme();
    private final Runnable clearRunnable = new WebTabController$5(this);
    private final int tabId;
    private SearchEntry currentSearch;
    public final TabViewController tabState;
    final TabThumbnailManager thumbnailManager;

    /**
     * Resolves the view mode for a URL with no referrer and no navigation source.
     */
    static ViewMode access$1700(WebTabController x0, String x1) {
        return x0.resolveMode(x1, null, null);
    }

    static NavigationEntry2 access$1900(WebTabController x0, int x1) {
        return x0.entryAt(x1);
    }

    static void access$2000(WebTabController x0, int x1, int x2) {
        x0.notifySize(x1, x2);
    }

    /**
     * Stores a fresh thumbnail in the manager's full and preview caches, marks the tab dirty for a
     * delayed flush and notifies the listener.
     */
    static void access$2100(WebTabController x0, CachableBitmap x1) {
        BitmapHolder holder = x1.getHolder();
        CachableBitmap thumbnail;
        // A recycled bitmap cannot be scaled, so a new thumbnail is fetched with
        // IoUtils.loadThumbnail for the current URL at the delegate's size.
        if (holder != null && holder.isRecycled()) {
            thumbnail = IoUtils.loadThumbnail(x0.tabDelegate.getWidth(), x0.tabDelegate.getHeight(), x0.currentUrl);
        } else {
            thumbnail = IoUtils.scaleThumbnail(x1);
        }
        if (thumbnail != null) {
            TabThumbnailManager manager = x0.thumbnailManager;
            manager.thumbnailCache.put(x0, thumbnail);
            CachableBitmap preview = IoUtils.createPreview(thumbnail);
            manager.previewCache.put(x0, preview);
            manager.dirtyTabs.add(x0);
            // At most one flush task is pending at a time. If posting fails the field is reset, so
            // the next thumbnail update can schedule one again.
            if (manager.autoFlush && manager.flushTask == null) {
                manager.flushTask = new TabThumbnailManager$3(manager);
                if (!MainThread.postDelayed(manager.flushTask, TabThumbnailManager.FLUSH_DELAY)) {
                    manager.flushTask = null;
                }
            }
            if (manager.listener != null) {
                manager.listener.onThumbnailUpdated(x0, thumbnail, preview);
            }
            // Releases this method's references once the caches and the listener have been handed
            // both bitmaps.
            preview.release();
            thumbnail.release();
        }
    }

    static void access$2200(WebTabController x0, PageDelegate x1) {
        EventBus.post(new PageOpenEvent(x0, x1));
    }

    static void access$2300(WebTabController x0, ResponseStore x1) {
        x0.updateHandlers(x1);
    }

    static void access$2400(WebTabController x0, LoadParams x1) {
        x0.loadPending(x1);
    }

    static void access$2500(PermissionPromptListener x0) {
        requestLocationPermission(x0);
    }

    static void access$2800(WebTabController x0) {
        EventBus.post(new TabWithViewEvent(x0));
    }

    static void access$2900(WebTabController x0, boolean x1) {
        x0.setLoadingState(x1);
    }

    static ByteArrayPerEnum access$3200(WebTabController x0, int x1) {
        return x0.bytesAt(x1);
    }

    static boolean access$3700(WebTabController x0) {
        // Clears the scheduled-clear flag and always answers false.
        x0.pendingClear = false;
        return false;
    }

    /**
     * Snapshot for saving the tab. It first stores each entry's engine state under the current
     * engine, then copies URL, title and slot data per entry. It returns null only when no entries
     * were copied, and getHistoryOrDefault prevents that by supplying one default entry.
     */
    @Override
    public final SavedState createState() {
        ResponseStore history = getHistoryOrDefault();
        setHandlers(tabState.getViewMode(true), history);
        int count = history.size();
        SavedTabState state = new SavedTabState();
        state.id = tabId;
        state.originUrl = originUrl;
        state.entries = new ArrayList<>();
        state.currentIndex = history.getCurrentIndex();
        for (int i = 0; i < count; i++) {
            HttpResponseData entry = history.get(i);
            entryAt(entry.getId());
            SearchEntry search = searchAt(entry.getId());
            ByteArrayPerEnum bytes = bytesAt(entry.getId());
            AuthInfo auth = authAt(entry.getId());
            TimedTransition timer = timerAt(entry.getId());
            state.entries.add(new SavedEntry(entry.getUrl(), entry.getTitle(), bytes, search, auth, timer));
            // Converts the history's current index into a position in the saved list; a negative
            // index becomes the first saved entry. For example, index -1 with three entries
            // becomes 0 at i=0 and stays 0, while index 2 becomes 2 when i reaches 2.
            if (state.currentIndex == i || state.currentIndex < 0) {
                state.currentIndex = state.entries.size() - 1;
            }
        }
        return state.entries.size() == 0 ? null : state;
    }

    /**
     * Rebuilds a tab from a SavedTabState. The current entry supplies the title and URLs, each
     * saved entry's data goes into the slot whose id is its position, and buildHistory numbers
     * entries 0..n-1 so the ids match those slots.
     */
    public WebTabController(TabPrivacy privacyMode, SavedState state, TabThumbnailManager thumbnailManager) {
        SavedTabState savedState = (SavedTabState) state;
        SavedEntry entry = savedState.currentEntry();
        setCurrentTarget(entry.url);
        setTitleText(entry.title);
        if (entry.url != null && entry.url.startsWith("file://")) {
            String appDataDir = FileUtils2.getMimeTypeForPath(AppServices.getAppContext().getApplicationInfo().dataDir);
            if (FileUtils2.getMimeTypeForPath(entry.url.substring(7)).startsWith(appDataDir)) {
                setCurrentUrl("");
            } else {
                setCurrentUrl(entry.url);
            }
        } else {
            setCurrentUrl(entry.url);
        }
        tabId = savedState.id;
        originUrl = savedState.originUrl;
        for (int i = 0; i < savedState.entries.size(); i++) {
            SavedEntry savedEntry = savedState.entries.get(i);
            if (savedEntry.hasSearch()) {
                stateAt(i).search = savedEntry.search;
                if (savedState.currentIndex == i) {
                    currentSearch = savedEntry.search;
                }
            }
            stateAt(i).engineStates = savedEntry.engineStates;

            if (savedEntry.auth != null) {
                // Restored auth data adds its host back to the shared set, so setUrl and
                // resolveMode treat it as they did before saving.
                secureOriginHosts.add(StringUtils.getHost(savedEntry.auth.thumbnailUrl));
                stateAt(i).auth = savedEntry.auth;
            }

            stateAt(i).timer = savedEntry.timer;
        }

        ResponseStore history = buildHistory(savedState);
        tabState = new TabViewController(this, privacyMode, history);
        this.thumbnailManager = thumbnailManager;
    }

    /**
     * Wraps a page that already exists, such as one handed over by swapTab, under a new tab id.
     */
    public WebTabController(PageDelegate webView, TabThumbnailManager thumbnailManager) {
        tabId = BrowserFragment.nextTabId();
        tabState = new TabViewController(this, webView);
        this.thumbnailManager = thumbnailManager;
    }

    /**
     * A null handler detaches the tab: it destroys the live, pending and prepared pages, drops
     * every loader and cancels a scheduled clear. A non-null handler given while no page is loaded
     * rewrites the stored history so local-scheme entries carry titles from their factory-made
     * entries.
     */
    public final void setTabDelegate(TabDelegate handler) {
        if (handler == null) {
            tabState.destroyPage();
            if (pendingView != null) {
                pendingView.destroy();
                pendingView = null;
            }
            releaseOverlay();

            loadingViewRef = null;
            for (int i = 0; i < tabStates.size(); i++) {
                TabSlot state = tabStates.valueAt(i);
                if (state.loader != null) {
                    state.loader = null;
                }
            }
            webLoader = null;

            cancelPendingClear();
        }

        tabDelegate = handler;

        if (handler != null && tabState.getLoadedCount() == 0) {
            // One created entry per distinct local URL, so repeated URLs in history reuse it.
            Map<String, NavigationEntry2> map = new HashMap<>();
            ResponseStore history = getHistory(true);
            ResponseList result = new ResponseList(history.getCurrentIndex());
            for (int i = 0; i < history.size(); i++) {
                HttpResponseData value = history.get(i);
                String key = value.getUrl();
                if (StringUtils.isLocalScheme(key)) {
                    NavigationEntry2 impl = map.get(key);
                    if (impl == null) {
                        Uri uri = Uri.parse(key);
                        EntryFactory factory = tabDelegate.getFactory(uri);
                        if (factory != null) {
                            impl = factory.create(uri, value.getTitle(), getPrivacyMode() == TabPrivacy.Private);
                            map.put(key, impl);
                        }
                    }
                    // Replaces the entry with a retitled copy only when the created entry's title
                    // equals the stored one; any other entry is kept as stored.
                    if (impl != null && TextUtils.equals(impl.getTitle(), value.getTitle())) {
                        result.add(SimpleHttpResponse.withTitle(value, impl.getTitle()));

                        if (i == history.getCurrentIndex()) {
                            setTitleText(impl.getTitle());
                        }
                        continue;
                    }
                }
                result.add(value);
            }
            tabState.history = result;
        }
    }

    /**
     * Creates the slot on first access, so callers can assign fields directly. The plain getters
     * below return null instead of creating a slot.
     */
    private TabSlot stateAt(int index) {
        if (tabStates.get(index) == null) {
            tabStates.put(index, new TabSlot());
        }
        return tabStates.get(index);
    }

    private NavigationEntry2 entryAt(int index) {
        TabSlot state = tabStates.get(index);
        return state != null ? state.loader : null;
    }

    private SearchEntry searchAt(int index) {
        TabSlot state = tabStates.get(index);
        return state != null ? state.search : null;
    }

    private ByteArrayPerEnum bytesAt(int index) {
        TabSlot state = tabStates.get(index);
        return state != null ? state.engineStates : null;
    }

    private AuthInfo authAt(int index) {
        TabSlot state = tabStates.get(index);
        return state != null ? state.auth : null;
    }

    private TimedTransition timerAt(int index) {
        TabSlot state = tabStates.get(index);
        return state != null ? state.timer : null;
    }

    @Override
    public final int getVisitCount() {
        return tabId;
    }

    @Override
    public final int getZoomLevel() {
        return colorScheme;
    }

    @Override
    public final void setZoomLevel(int mode) {
        colorScheme = mode;
    }

    /**
     * The loader, when present, is paused instead of the page.
     */
    @Override
    public final void pause() {
        if (webLoader != null) {
            webLoader.pause();
        } else {
            currentDelegate().pause();
        }
    }

    /**
     * Installs any pending page first, so the page that gets resumed is the new one. Without a
     * page, the stored history is invalidated. The slots are then rebuilt from the current
     * history.
     */
    @Override
    public final void resume() {
        if (pendingView != null) {
            applyPendingContents();
        }
        TabViewController viewController = this.tabState;
        if (viewController.page != null) {
            viewController.page.resume();
        } else if (viewController.history != null) {
            viewController.history.invalidate();
        }
        viewController.owner.notifyChanged();
        updateHandlers(getHistory(false));
    }

    @Override
    public final void setTag(Object tag) {
        userData.put(1, tag);
    }

    @Override
    public final Object getTag() {
        return userData.get(1);
    }

    @Override
    public final void clearHistory2() {
        detached = true;
    }

    @Override
    public final boolean isFullscreen2() {
        return detached;
    }

    /**
     * Creates the page lazily through the owner's tabDelegate, using the current view mode and the
     * stored privacy, so it needs a delegate to be set.
     */
    @Override
    public final PageDelegate currentDelegate() {
        TabViewController viewController = this.tabState;
        if (viewController.page == null) {
            viewController.setPage(viewController.owner.tabDelegate.createPage(viewController.getViewMode(true), viewController.privacy));
        }
        return viewController.page;
    }

    /**
     * The page is destroyed only when privacy differs and the current engine is Webview;
     * currentDelegate builds the next one.
     */
    @Override
    public final void setPrivacyMode(TabPrivacy mode) {
        if (getPrivacyMode() != mode && tabState.getViewMode(true).engine == RenderEngine.Webview) {
            tabState.destroyPage();
        }
    }

    /**
     * Reports the running window, if one started, as wall-clock start, elapsed uptime and maximum
     * scroll, then starts a new window or zeroes it. For example, a window opened at uptime 1000
     * and reset at 4000 posts an elapsed time of 3000.
     */
    private void resetTiming(boolean started) {
        if (scrollState.startTime > 0L) {
            long elapsed = SystemClock.uptimeMillis() - scrollState.startUptime;
            EventBus.post(new TimingEvent(this, scrollState.startTime, elapsed, scrollState.maxProgress));
        }
        MetricsSample sample = scrollState;
        sample.maxProgress = 0.0F;
        sample.startTime = started ? System.currentTimeMillis() : 0L;
        sample.startUptime = started ? SystemClock.uptimeMillis() : 0L;
    }

    /**
     * Returns the slot's loader, creating one only for internal URIs. It uses the URI's factory or
     * the delegate's default factory, stores the loader in the slot and registers it. Other URIs
     * with no stored loader give null.
     */
    private NavigationEntry2 getOrCreateLoader(int index, String url, String title) {
        Uri uri = Uri.parse(url);
        NavigationEntry2 entry = entryAt(index);

        if (entry == null && StringUtils.isInternalUri(uri)) {
            EntryFactory factory = tabDelegate.getFactory(uri);
            entry = (factory == null
                    ? tabDelegate.getDefaultFactory()
                    : factory).create(uri, title, getPrivacyMode() == TabPrivacy.Private);
            stateAt(index).loader = entry;
            tabDelegate.registerLoader(entry);
        }
        return entry;
    }

    @Override
    public final void notifyUrl(String string) {
        notifyUrlChanged(string);
    }

    @Override
    public final void setTarget(String url) {
        currentTarget = url;
    }

    /**
     * Never returns an empty store. With no history it yields one entry for the pending URL, or
     * for the internal default page when none is pending.
     */
    final ResponseStore getHistoryOrDefault() {
        ResponseStore historyStore = getHistory(true);
        if (historyStore.size() == 0) {
            String url = pendingNavigation != null
                    ? pendingNavigation.url
                    : null;
            String target = TextUtils.isEmpty(url) ? "operaui://default" : url;
            ResponseList list = new ResponseList(0);
            list.add(new SimpleHttpResponse(target));
            historyStore = list;
        }
        return historyStore;
    }

    /**
     * Reads from the live page when one exists, otherwise from the stored history, and wraps the
     * result with WebTabController$1 through filterHistory.
     */
    private ResponseStore getHistory(boolean includeCurrent) {
        TabViewController viewController = this.tabState;
        return filterHistory(viewController.page == null ? viewController.history : viewController.page.getHistory(includeCurrent),
                new WebTabController$1(this));
    }

    @Override
    public final ResponseStore getTabState() {
        return getHistory(false);
    }

    @Override
    public final void openUrl(final String url, final String referrer, final NavigationSource type) {
        loadUrl(url, referrer, type, null);
    }

    private AuthInfo takePendingAuth() {
        final AuthInfo clear = pendingAuth;
        this.pendingAuth = null;
        return clear;
    }

    /**
     * Records the request and updates the display URL. Loading starts right away only when the tab
     * is visible, or when the request is not a captive portal and either the privacy matches the
     * delegate's active privacy or the URL resolves to OBML. Otherwise setPinned starts it once
     * the tab is shown.
     */
    @Override
    public final void loadUrl(final String url, final String referrer,
                              final NavigationSource type, final AuthInfo data) {
        releaseOverlay();
        captivePortal = type == NavigationSource.CaptivePortal;
        pendingAction = null;
        // Any auth left from an earlier request is dropped before the new one is stored.
        takePendingAuth();
        if (data != null) {
            pendingAuth = data;
            secureOriginHosts.add(StringUtils.getHost(data.thumbnailUrl));
        }
        pendingNavigation = new LoadParams(url.trim(), referrer, type);
        // The referrer of the page being left, read before any state changes, is sent with the
        // request event.
        String ref = this.referrer;
        // Search navigations keep currentSearch, so the new page can inherit it; any other source
        // clears it.
        if (type != NavigationSource.SearchQuery && type != NavigationSource.SearchSuggestion) {
            currentSearch = null;
        }
        // Saved so setActive(false) can restore the old display URL if the request never commits;
        // onPageStarted clears it.
        previousUrl = currentUrl;
        setUrl(pendingNavigation.url);
        if (visible || (type != NavigationSource.CaptivePortal &&
                (getPrivacyMode() == tabDelegate.getActivePrivacy() ||
                        resolveMode(pendingNavigation.url, pendingNavigation.referrer,
                                pendingNavigation.type) == ViewMode.OBML))) {
            loadPending(pendingNavigation);
        }
        lastLoadTime = System.currentTimeMillis();
        EventBus.post(new NavigationRequestEvent(this, url.trim(), type, ref, data));
    }

    /**
     * Marks the request started. When the URL equals the committed URL and is not a saved page,
     * resetIfEmpty reloads the current entry instead. Only when it finds no history does the code
     * switch engine if needed and navigate the active contents.
     */
    private void loadPending(LoadParams pending) {
        pending.started = true;
        if (!pending.url.equals(currentTarget) || NavigationSource.SavedPage.equals(pending.type) || !resetIfEmpty()) {
            loadInMode(pending.url, pending.referrer, pending.type);
            getActiveContents().navigate(pending.url, pending.referrer, pending.type);
        }
    }

    @Override
    public final void refresh() {
        // Same as a move one entry back through setMode.
        setMode(-1);
    }

    /**
     * mode is a history offset: -1 back, 1 forward, 0 current. A loader that can move in that
     * direction handles it. Otherwise the entry at the offset is loaded in its own mode, and
     * nothing happens when the offset falls outside history.
     */
    @Override
    public final void setMode(final int mode) {
        if (webLoader != null && ((mode == -1 && webLoader.goBack()) || (mode == 1 && webLoader.goForward()))) {
            return;
        }
        HttpResponseData entry = getHistoryEntry(mode);
        if (entry != null) {
            if (mode < 0 && pendingBack) {
                pendingBack = false;
                EventBus.post(new ClearHistoryEvent(this));
            }
            takePendingAuth();
            // Record skipping is requested for every target that is not a local-scheme URL.
            skipRecord = !StringUtils.isLocalScheme(entry.getUrl());
            navigateToOffset(mode);
            getActiveContents().go(mode);
        }
    }

    @Override
    public final boolean canGoBack() {
        return getActiveContents().canGoBack() || (webLoader != null && webLoader.canGoBack());
    }

    @Override
    public final boolean canGoForward() {
        return getActiveContents().canGoForward() || (webLoader != null && webLoader.canGoForward());
    }

    @Override
    public final boolean canHandle(final int mode) {
        return getActiveContents().canHandle(mode);
    }

    @Override
    public final void stop() {
        stopAndMaybeReset(true);
    }

    /**
     * Passing false keeps the tab active; stopLoading uses this so its pending action can run once
     * loading ends.
     */
    private void stopAndMaybeReset(boolean stopped) {
        takePendingAuth();
        getActiveContents().stop();
        if (stopped) {
            setActive(false);
        }
    }

    /**
     * Reloads the current entry, switching engine first if its mode needs it. It returns false,
     * doing nothing, when history is empty.
     */
    private boolean resetIfEmpty() {
        boolean hadHistory = false;
        if (getHistory(false).size() > 0) {
            navigateToOffset(0);
            getActiveContents().reload();
            hadHistory = true;
        }
        return hadHistory;
    }

    /**
     * Reloads rather than navigating back: through the loader if there is one, else the current
     * history entry, else by re-issuing the pending request.
     */
    @Override
    public final void goBack() {
        takePendingAuth();
        if (webLoader != null) {
            webLoader.reload();
        } else if (!resetIfEmpty() && pendingNavigation != null) {
            loadUrl(pendingNavigation.url, null, pendingNavigation.type, null);
        }
    }

    @Override
    public final void attachLoadingView(LoadingView loadingView) {
        // The loading view is held weakly and only while a delegate is attached.
        if (tabDelegate != null) {
            loadingViewRef = new WeakReference<>(loadingView);
        }
    }

    @Override
    public final void setTabListener(ResultListener tabListener) {
        tabState.requestThumbnail(tabListener);
    }

    /**
     * Fetches a thumbnail for the current URL at the delegate's size and hands it with a preview
     * to the manager's listener, without caching either. Returns whether a thumbnail was obtained.
     */
    @Override
    public final boolean isPrivateMode() {
        CachableBitmap thumbnail = IoUtils.loadThumbnail(tabDelegate.getWidth(), tabDelegate.getHeight(), currentUrl);
        boolean captured;
        if (thumbnail != null) {
            TabThumbnailManager manager = thumbnailManager;
            CachableBitmap preview = IoUtils.createPreview(thumbnail);
            if (manager.listener != null) {
                manager.listener.onThumbnailUpdated(this, thumbnail, preview);
            }
            preview.release();
            thumbnail.release();
            captured = true;
        } else {
            captured = false;
        }
        return captured;
    }

    @Override
    public final void setRefreshListener(RefreshListener2 refreshListener) {
        currentDelegate().setRefreshListener(refreshListener);
    }

    @Override
    public final void onShow() {
        // Closes the timing window without opening a new one, then detaches the delegate, which
        // destroys the pages.
        resetTiming(false);
        setTabDelegate(null);
    }

    @Override
    public final boolean isSecurityWarning() {
        // True while the tab has a live page and clearHistory2 has not set the detached flag.
        return !detached && tabState.page != null;
    }

    @Override
    public final void loadUrl(String url) {
        currentDelegate().loadUrl(url);
    }

    @Override
    public final void onHide() {
        currentDelegate().onHide();
    }

    @Override
    public final void clearHistory() {
        currentDelegate().clearHistory();
    }

    @Override
    public final void saveState() {
        currentDelegate().saveState();
    }

    @Override
    public final void restoreState() {
        // Acts only when a page exists: restores it and closes the timing window.
        TabViewController viewController = this.tabState;
        if (viewController.page != null) {
            WebTabController controller = viewController.owner;
            controller.currentDelegate().restoreState();
            controller.resetTiming(false);
        }
    }

    @Override
    public final void close() {
        // Acts only when a page exists: closes it and opens a new timing window.
        TabViewController viewController = this.tabState;
        if (viewController.page != null) {
            WebTabController controller = viewController.owner;
            controller.currentDelegate().close();
            controller.resetTiming(true);
        }
    }

    @Override
    public final TabPanel createPanel(ObmlPageHost view, PageDescriptor fragment) {
        return currentDelegate().createPanel(view, fragment);
    }

    @Override
    public final ViewMode getViewMode() {
        return tabState.getViewMode(true);
    }

    @Override
    public final ViewMode getSecondaryViewMode() {
        // Null while inactive; otherwise the pending page's mode, or the current mode when nothing
        // is pending.
        return active ? pendingView != null ? pendingView.getViewMode() : getViewMode() : null;
    }

    @Override
    public final TabPrivacy getPrivacyMode() {
        TabViewController viewController = this.tabState;
        // A live page's own privacy wins over the stored value.
        return viewController.page != null ? viewController.page.getPrivacyMode() : viewController.privacy;
    }

    @Override
    public final void setTitle(String title) {
        TabViewController viewController = this.tabState;
        if (viewController.page != null) {
            viewController.page.setTitle(title);
        }
    }

    /**
     * Shows or hides the page and the loader, then restarts or closes timing. On show, a request
     * loadUrl held back is started from the main thread through WebTabController$4. Fullscreen is
     * re-entered or left to match the new visibility.
     */
    @Override
    public final void setPinned(boolean pinned) {
        visible = pinned;
        currentDelegate().setVisible(pinned);
        if (pinned) {
            lastLoadTime = System.currentTimeMillis();
            if (webLoader != null) {
                webLoader.onShown();
            }
            EventBus.post(new ShownEvent(this));
        } else if (webLoader != null) {
            webLoader.onHidden();
        }
        resetTiming(pinned);
        if (pinned && pendingNavigation != null && !pendingNavigation.started) {
            MainThread.post(new WebTabController$4(this));
        }
        if (fullscreenMode) {
            if (visible) {
                tabDelegate.enterFullscreen();
                EventBus.post(new MarkerOne());
            } else {
                tabDelegate.exitFullscreen();
            }
        }
        // Progress 0 fires a timer on show only when its threshold is 0 or less, since handleTimer
        // fires once progress is not below the threshold.
        handleTimer(0.0F);
    }

    @Override
    public final NavigationEntry2 getBrowserState() {
        return webLoader;
    }

    @Override
    public final boolean isActivated() {
        return webLoader != null;
    }

    @Override
    public final boolean isPinned() {
        // True when the current entry has auth data.
        return authAt(currentIndex) != null;
    }

    /**
     * Returns false only when the current entry's auth has a non-empty thumbnailUrl equal to the
     * normalized committed URL. No auth, or an empty thumbnailUrl, gives true.
     */
    @Override
    public final boolean isMuted() {
        boolean matches = true;
        if (isSelected()) {
            AuthInfo auth = authAt(currentIndex);
            if (auth == null) {
                matches = false;
            } else if (StringUtils.urlsEqual(auth.thumbnailUrl,
                    IoUtils.normalizeUrl(currentTarget))) {
                matches = false;
            }
        }
        return matches;
    }

    /**
     * True exactly when the current auth's thumbnail URL is the committed URL.
     */
    @Override
    public final boolean isIncognito() {
        return isPinned() && !isMuted();
    }

    @Override
    public final boolean isSelected() {
        AuthInfo state = authAt(currentIndex);
        return state != null && !TextUtils.isEmpty(state.thumbnailUrl);
    }

    @Override
    public final String getTitle() {
        AuthInfo state = authAt(currentIndex);
        return state == null ? null : state.title;
    }

    @Override
    public final String getUrl() {
        AuthInfo state = authAt(currentIndex);
        return state == null ? null : state.url;
    }

    @Override
    public final String getFaviconUrl() {
        AuthInfo state = authAt(currentIndex);
        return state == null ? null : state.faviconUrl;
    }

    @Override
    public final String getThumbnailUrl() {
        AuthInfo state = authAt(currentIndex);
        return state == null ? null : state.thumbnailUrl;
    }

    @Override
    public final String getReferrer() {
        AuthInfo state = authAt(currentIndex);
        // Built from the current auth's extra field and faviconUrl with IoUtils.composeUrl.
        return state != null ? IoUtils.composeUrl(state.extra, state.faviconUrl) : null;
    }

    @Override
    public final boolean isSupported(int index) {
        return authAt(index) != null;
    }

    /**
     * Acts only when the current auth has a non-empty thumbnailUrl. If the page already shows that
     * URL and a faviconUrl exists, the prepared page is tried first. Otherwise history is rebuilt
     * with the current entry pointing at the other auth URL, a pending page is created in that
     * URL's mode, and that page reloads.
     */
    @Override
    public final void reload() {
        if (isPinned() && isSelected()) {
            String faviconUrl = getFaviconUrl();
            if (!isIncognito() || TextUtils.isEmpty(faviconUrl) || !tryAutoFill(faviconUrl)) {
                ResponseStore source = buildHistoryWithAuth();
                switchTo(resolveMode(source.get(source.getCurrentIndex()).getUrl(), null, null), source);
                getActiveContents().reload();
            }
        }
    }

    // Replays the state recorded by the prepared page if it was prepared for the given url.
    private boolean tryAutoFill(String url) {
        if (this.transitionView != null) {
            TabRestoreState restore = (TabRestoreState) this.transitionView.getListener();
            if (url.equals(restore.originalUrl)) {
                WebTabController owner = restore.owner;
                // The field is cleared before replaceContents, so the prepared page is not
                // destroyed later by releaseOverlay.
                if (owner.transitionView != null) {
                    PageDelegate overlay = owner.transitionView;
                    owner.transitionView = null;
                    owner.replaceContents(overlay);
                }
                // The URL, transition, size, loading state and page-start data come from the
                // TabRestoreState fields, applied to its owner.
                restore.owner.setUrl(restore.displayUrl);
                restore.owner.setTransition(restore.transitionType);
                restore.owner.notifySize(restore.width, restore.height);
                restore.owner.setLoadingState(restore.loading);
                restore.owner.notifyChanged();
                // The page-start replay runs only if the prepared page recorded one.
                if (restore.started) {
                    restore.owner.onPageStarted(restore.index, restore.pageUrl, restore.originalUrl,
                            restore.description, restore.title, restore.forceReload);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies history, replacing only the current entry. When its host is in the shared set it
     * points to the auth faviconUrl, otherwise to the thumbnailUrl, keeping id and title but no
     * state data. The current slot must hold auth data, or this throws.
     */
    private ResponseStore buildHistoryWithAuth() {
        final ResponseStore history = getHistory(true);
        final ResponseList source = new ResponseList(history.getCurrentIndex());
        for (int i = 0; i < history.size(); i++) {
            HttpResponseData response = history.get(i);
            if (i != history.getCurrentIndex()) {
                source.add(response);
            } else {
                String url = secureOriginHosts
                        .contains(StringUtils.getHost(response.getUrl()))
                        ? authAt(currentIndex).faviconUrl
                        : authAt(currentIndex).thumbnailUrl;
                source.add(new SimpleHttpResponse(response.getId(), url, response.getTitle(), null));
            }
        }
        return source;
    }

    /**
     * With both auth and a request pending, a PendingAction is stored and loading stops without
     * deactivating the tab, so the action runs once loading ends. Otherwise, when the current auth
     * does not point at the committed URL, the tab reloads.
     */
    @Override
    public final void stopLoading() {
        if (pendingAuth != null && pendingNavigation != null) {
            pendingAction = new PendingAction(this, pendingNavigation, pendingAuth, (byte) 0);
            stopAndMaybeReset(false);
        } else if (isPinned() && isMuted()) {
            reload();
        }
    }

    @Override
    public final boolean canGoBack2() {
        return pendingAction != null;
    }

    @Override
    public final boolean canGoForward2() {
        return pendingAuth != null;
    }

    @Override
    public final AuthInfo getNavigationState() {
        return pendingAuth;
    }

    @Override
    public final SecurityInfo getSecurityInfo() {
        return currentDelegate().getSecurityInfo();
    }

    @Override
    public final void setTitle2(String title) {
        currentDelegate().applyTitle(title);
    }

    @Override
    public final boolean isDownloading() {
        return currentDelegate().isDownloading();
    }

    /**
     * False under forceReload or when the committed URL is the auth thumbnail URL. With a loader,
     * it is false for non-HTTP URLs or private tabs. Without one, the live page decides, and with
     * no page a private stored privacy gives false. Everything else gives true.
     */
    @Override
    public final boolean isPrivate() {
        boolean allowed = true;
        if (!forceReload && !isIncognito()) {
            if (webLoader == null) {
                TabViewController viewController = this.tabState;
                if (viewController.page != null) {
                    allowed = viewController.page.isPrivate();
                } else if (viewController.privacy == TabPrivacy.Private) {
                    allowed = false;
                }
            } else if (!StringUtils.isHttpUrl(webLoader.getUrl()) || getPrivacyMode() == TabPrivacy.Private) {
                allowed = false;
            }
        } else {
            allowed = false;
        }
        return allowed;
    }

    @Override
    public final boolean isReady2() {
        return visible;
    }

    @Override
    public final int getProgress() {
        return transitionType;
    }

    @Override
    public final boolean isDetached() {
        return active;
    }

    @Override
    public final int getWidth() {
        return viewportWidth;
    }

    @Override
    public final int getHeight() {
        return viewportHeight;
    }

    @Override
    public final long getLastAccessTime() {
        TabViewController viewController = this.tabState;
        return viewController.page != null ? viewController.page.getLastAccessTime() : 0L;
    }

    @Override
    public final int getIndex() {
        return scrollDelta;
    }

    @Override
    public final void setFlags(final int flags) {
        // Adds to a running total that setLoadingState resets to 0 when loading starts.
        scrollDelta += flags;
    }

    @Override
    public final String getUniqueId() {
        return currentTarget;
    }

    @Override
    public final String getUserAgent() {
        return referrer;
    }

    private void setCurrentTarget(final String target) {
        currentTarget = target == null ? "" : target;
    }

    @Override
    public final String getCharset() {
        return description;
    }

    @Override
    public final boolean matchesUrl(final String url) {
        // A null or empty argument matches only a tab with no committed URL; any other value is
        // compared with originUrl.
        return StringUtils.isNullOrEmpty(url) ? StringUtils.isNullOrEmpty(currentTarget) : url.equals(originUrl);
    }

    @Override
    public final String getOriginalUrl() {
        return currentUrl;
    }

    private void setCurrentUrl(final String url) {
        // Null becomes empty; anything else is normalized and then cleaned.
        currentUrl = url != null ? StringUtils.cleanUrl(StringUtils.normalizeUrl(url)) : "";
    }

    private NavigationSource getPendingType() {
        return pendingNavigation != null ? pendingNavigation.type : null;
    }

    @Override
    public final boolean hasLoadFailed() {
        return loadFailed;
    }

    @Override
    public final Tab asDelegate() {
        return this;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final boolean canCopy() {
        return false;
    }

    /**
     * Prepares a hidden page for the other auth URL when the committed URL is the thumbnail URL,
     * the isEnabled(131072) check on DiscoverCategoriesSetting is false, and either force is set
     * or the network is not metered. Any earlier prepared page is destroyed first.
     */
    @Override
    public final void setActivated(boolean force) {
        if (tabDelegate != null) {
            boolean metered = AppServices.getNetworkMonitor().getCurrentState().isMetered();
            if (isIncognito() && !((DiscoverCategoriesSetting) AppState.awaitLatch().getCurrentValue()).isEnabled(131072)
                    && (force || !metered)) {
                final ResponseStore responseStore = buildHistoryWithAuth();
                String source = responseStore.get(responseStore.getCurrentIndex()).getUrl();
                ViewMode mode = resolveMode(source, null, null);
                releaseOverlay();
                transitionView = createContents(mode, responseStore, new TabRestoreState(this, (byte) 0));
                ((TabRestoreState) transitionView.getListener()).originalUrl = source;
                transitionView.reload();
            }
        }
    }

    @Override
    public final String getMimeType() {
        // The loader's title when a loader exists, else the tab's title text.
        return webLoader != null ? webLoader.getTitle() : titleText;
    }

    @Override
    public final String getEncoding() {
        final String mime = getMimeType();
        // Falls back to the display-formatted URL when there is no title.
        return TextUtils.isEmpty(mime) ? StringUtils.formatForDisplay(currentUrl) : mime;
    }

    private void setTitleText(String title) {
        titleText = title == null ? "" : title;
    }

    /**
     * Maps an incoming URL to the display URL. A placeholder becomes the committed URL and a saved
     * page becomes its real URL or empty. A host in the shared set becomes empty when it is the
     * pending or any stored auth thumbnail URL, or becomes the current auth faviconUrl while the
     * thumbnail is showing.
     */
    @Override
    public final void setUrl(String url) {
        if (StringUtils.isPlaceholderUrl(url)) {
            url = currentTarget;
        } else if (SearchEngineManager.getInstance().isSavedPage(url)) {
            SavedPage page = SearchEngineManager.getInstance().find(url);
            url = page != null ? page.getUrl() : "";
        } else if (secureOriginHosts.contains(StringUtils.getHost(url))) {
            if (pendingAuth != null && pendingAuth.thumbnailUrl.equals(url)) {
                url = "";
            } else if (!isIncognito()) {
                for (int i = 0; i < tabStates.size(); i++) {
                    TabSlot state = tabStates.valueAt(i);
                    if (state.auth != null && state.auth.thumbnailUrl.equals(url)) {
                        url = "";
                        break;
                    }
                }
            } else {
                // Reached only when isIncognito is true, which guarantees the current entry has
                // auth data.
                url = authAt(currentIndex).faviconUrl;
            }
        }
        setCurrentUrl(url);
        SearchEntry last = getLastSearch();
        // The search follows the mapped URL: the latest search(), or the current entry's search,
        // when the URL matches it. Reaching the committed URL drops it, and any other URL leaves
        // currentSearch unchanged.
        if (searchResult != null && searchResult.url.toString().equals(url)) {
            currentSearch = searchResult;
        } else if (last != null && last.url.toString().equals(url)) {
            currentSearch = last;
        } else if (currentTarget.equals(url)) {
            currentSearch = null;
        }
        String current = currentUrl;
        EventBus.post(new CurrentUrlEvent(this, current));
    }

    @Override
    public final void setTitle3(String title) {
        setTitleText(title);
        notifyUrlChanged(getMimeType());
    }

    @Override
    public final void refreshView() {
        notifyChanged();
    }

    @Override
    public final void onScroll(float progress) {
        MetricsSample sample = scrollState;
        // Keeps the largest progress seen in this window and lets the entry timer check its
        // threshold.
        sample.maxProgress = Math.max(progress, sample.maxProgress);
        handleTimer(progress);
    }

    @Override
    public final void onPageStarted(final int index, final String url, final String referrerUrl,
                                    final String pageDescription, final String title,
                                    final boolean reload) {
        // A commit whose URL and referrer both differ from the pending request means that request
        // was superseded, so it is dropped.
        if (pendingNavigation != null
                && !TextUtils.equals(pendingNavigation.url, url)
                && !TextUtils.equals(pendingNavigation.url, referrerUrl)) {
            pendingNavigation = null;
        }
        // Indexes up to the largest seen are history moves. Only a new entry clears the failure
        // flag, pendingBack and originUrl. For example, with a maximum of 3, index 4 is new and
        // index 2 is a history move.
        boolean historyScroll = index <= maxHistoryIndex;
        if (!historyScroll) {
            loadFailed = false;
            pendingBack = false;
            originUrl = "";
        }
        maxHistoryIndex = Math.max(maxHistoryIndex, index);
        final SearchEntry session = getLastSearch();
        skipRecord = false;
        // When the entry changes, pending auth moves into the new slot. With none pending, and no
        // auth on the new slot, the previous slot's auth is carried over if the new URL is the
        // same document as its thumbnail or favicon URL. The other URL is then mapped with
        // mapCounterpartUrl.
        if (currentIndex != index) {
            final AuthInfo pending = takePendingAuth();
            if (pending != null) {
                stateAt(index).auth = pending;
            } else if (stateAt(index).auth == null) {
                final TabSlot currentState = stateAt(currentIndex);
                if (currentState.auth != null) {
                    if (StringUtils.isSameDocument(url, currentState.auth.thumbnailUrl)) {
                        stateAt(index).auth = new AuthInfo(currentState.auth.title,
                                currentState.auth.url, url,
                                StringUtils.mapCounterpartUrl(currentState.auth.thumbnailUrl, url,
                                        currentState.auth.faviconUrl),
                                currentState.auth.extra);
                    } else if (StringUtils.isSameDocument(url, currentState.auth.faviconUrl)) {
                        stateAt(index).auth = new AuthInfo(currentState.auth.title,
                                currentState.auth.url,
                                StringUtils.mapCounterpartUrl(currentState.auth.faviconUrl, url,
                                        currentState.auth.thumbnailUrl),
                                url,
                                currentState.auth.extra);
                    }
                }
            }
            // Timing restarts only on an entry change, not on a commit of the same index.
            resetTiming(true);
        }
        currentIndex = index;
        setCurrentTarget(url);
        this.referrer = referrerUrl != null ? referrerUrl : "";
        description = pageDescription == null ? "" : pageDescription;
        setTitleText(title);
        forceReload = reload;
        previousUrl = null;
        SearchEntry search = searchAt(index);
        // Search for the entry: its own stored search first. Then one derived from the latest
        // search() when the referrer is that search's URL, then one derived from the previous
        // entry's search. A derived search is stored in the slot.
        if (search == null) {
            if (searchResult != null && searchResult.url.toString().equals(referrerUrl)) {
                search = searchResult.derive(url, false);
            }
            if (search == null && session != null) {
                search = session.derive(url, true);
            }
            if (search != null) {
                stateAt(index).search = search;
            }
        }
        currentSearch = search;
        // The old loader is hidden and unhooked before the new one is hooked and shown, so only
        // one loader listens to this tab at a time.
        NavigationEntry2 impl = getOrCreateLoader(index, currentTarget, getMimeType());
        if (impl != webLoader) {
            if (webLoader != null) {
                if (visible) {
                    webLoader.onHidden();
                }
                webLoader.setListener(null);
                webLoader = null;
            }
            if (impl != null) {
                webLoader = impl;
                webLoader.setListener(this);
                notifyUrlChanged(getMimeType());
                if (visible) {
                    webLoader.onShown();
                }
            }
        }
        if (visible) {
            tabDelegate.updateActiveTab(this);
        }
        NavigationSource type = getPendingType();
        int current = currentIndex;
        EventBus.post(new NavigationCommittedEvent(this, type, current, historyScroll));
        notifyUrlChanged(getMimeType());
        notifyChanged();
        // A commit cancels any unload that setActive scheduled.
        cancelPendingClear();
    }

    /**
     * Resets both unload flags, removing the main-thread callback only when one was posted.
     */
    private void cancelPendingClear() {
        pendingRestore = false;
        if (pendingClear) {
            pendingClear = false;
            MainThread.cancelCallbacks(clearRunnable);
        }
    }

    /**
     * No effect while a pending page exists or the value is unchanged. Deactivating a non-local
     * tab, when settings do not keep tabs in memory, first requests a thumbnail. A later
     * deactivation schedules clearRunnable after 10 seconds.
     */
    @Override
    public final void setActive(boolean active2) {
        if (this.active != active2) {
            if (!active2) {
                skipRecord = false;
            }
            if (pendingView == null) {
                if (!active2 && this.active && !AppSettingsHolder.getSettings().keepTabsInMemory()
                        && !StringUtils.isLocalScheme(currentTarget)
                        && tabDelegate != null) {
                    if (pendingRestore) {
                        if (!pendingClear) {
                            pendingClear = true;
                            MainThread.postDelayed(clearRunnable, 10000L);
                        }
                    } else {
                        pendingRestore = true;
                        tabState.requestThumbnail(null);
                    }
                }
                this.active = active2;
                setLoadingState(active2);
                // A request that never committed gives the display URL back to the page being
                // left.
                if (!active2 && previousUrl != null) {
                    setUrl(previousUrl);
                }
            }
        }
    }

    @Override
    public final void setViewport(final int width, final int height) {
        // Ignored while a pending page exists; equal width and height also deactivate the tab.
        if ((viewportWidth != width || viewportHeight != height) && pendingView == null) {
            viewportWidth = width;
            viewportHeight = height;
            notifySize(width, height);
            if (width == height) {
                setActive(false);
            }
        }
    }

    @Override
    public final void setTransition(final int type) {
        transitionType = type;
        EventBus.post(new TransitionEvent(this, type));
    }

    @Override
    public final void swapTab(final PageDelegate pageDelegate) {
        // The new tab shares the delegate and the thumbnail manager, and the delegate replaces
        // this tab with it.
        WebTabController tab = new WebTabController(pageDelegate, thumbnailManager);
        tab.setTabDelegate(tabDelegate);
        tabDelegate.replaceTab(this, tab, true);
    }

    @Override
    public final void postSelection() {
        EventBus.post(new TabSelectionEvent(this));
    }

    @Override
    public final boolean handleUrl(final TabHost tabHost) {
        return tabDelegate.handleUrl(this, tabHost);
    }

    @Override
    public final void handleAction(final PageDescriptor pageDescriptor) {
        tabDelegate.showPopup(this, pageDescriptor);
    }

    @Override
    public final void onTabChanged() {
        tabDelegate.notifyTabChanged();
    }

    @Override
    public final void requestPermissions(final String[] types, final boolean multiple, final FileChooserCallback callback) {
        // A hidden tab answers the file chooser at once with false and no files.
        if (visible) {
            tabDelegate.showFileChooser(types, multiple, callback);
        } else {
            callback.onResult(false, null);
        }
    }

    @Override
    public final boolean onAlert(final JsDialogResult result, final String type, final String text) {
        // The dialog callbacks always report the request as handled; the delegate shows the
        // dialog, modal when the result asks for it.
        tabDelegate.showDialog(this, new JsAlertRequest(result, type, text), result.isModal());
        return true;
    }

    @Override
    public final boolean onConfirm(final JsDialogResult result, final String type, final String text, final String text2) {
        tabDelegate.showDialog(this, new JsConfirmRequest(result, type, text, text2), result.isModal());
        return true;
    }

    @Override
    public final boolean onPrompt(final JsDialogResult result, final String type, final String text) {
        tabDelegate.showDialog(this, new JsPromptRequest(result, type, text), result.isModal());
        return true;
    }

    @Override
    public final boolean onHttpAuth(final JsDialogResult result, final String host, final boolean isProxy) {
        // The auth request is given an empty string in its second argument and the host from the
        // page.
        tabDelegate.showDialog(this, new HttpAuthRequest(result, "", host, isProxy), result.isModal());
        return true;
    }

    @Override
    public final void onDownload(final DownloadRequest downloadRequest) {
        tabDelegate.showDialog(this, downloadRequest, false);
    }

    @Override
    public final void onFileChooser(final FileChooserRequest fileChooserRequest) {
        tabDelegate.handleFileChooser(this, fileChooserRequest);
    }

    /**
     * type is 1-based into WebTabController$2.a. Case 1 uses the geolocation allow and deny lists
     * and the "geolocation" setting. Case 2 uses the user media lists. Case 3 has no lists, so it
     * always prompts, and other types prompt with zero ids.
     */
    @Override
    public final void requestPermission(final int type, final String origin, final PermissionPromptListener listener) {
        String denyKey = null;
        boolean enabled = true;
        SettingsManager manager = AppSettingsHolder.getSettings();
        int messageId;
        int titleId;
        String allowKey;
        switch (WebTabController$2.a[type - 1]) {
            case 1:
                allowKey = "geolocation_allow_list";
                denyKey = "geolocation_deny_list";
                titleId = 2131362250;
                messageId = 2131362249;
                enabled = manager.getBoolean("geolocation");
                break;
            case 2:
                allowKey = "user_media_allow_list";
                denyKey = "user_media_deny_list";
                titleId = 2131362805;
                messageId = 2131362804;
                break;
            case 3:
                titleId = 2131362408;
                messageId = 2131362407;
                allowKey = null;
                break;
            default:
                messageId = 0;
                titleId = 0;
                allowKey = null;
                break;
        }
        // The allow list is checked before the deny list, and only an origin on neither list is
        // prompted. A disabled feature reports unavailable without prompting.
        if (enabled) {
            if (allowKey != null && manager.getStringList(allowKey, false).contains(origin)) {
                // Geolocation also needs the Android location permission after the site is
                // allowed, so the listener goes through requestLocationPermission.
                if (type == PermissionManager.GEOLOCATION) {
                    requestLocationPermission(listener);
                } else {
                    listener.onGranted();
                }
            } else if (denyKey != null && manager.getStringList(denyKey, false).contains(origin)) {
                listener.onDenied();
            } else {
                PermissionPromptListener prompt = type == PermissionManager.GEOLOCATION
                        ? new WebTabController$6(listener) : listener;
                handleAction(new PermissionRequest(titleId, messageId, origin, allowKey, denyKey, prompt));
            }
        } else {
            listener.onUnavailable();
        }
    }

    /**
     * Asks the app permission requester for ACCESS_FINE_LOCATION, with the listener wrapped in
     * WebTabController$7.
     */
    private static void requestLocationPermission(final PermissionPromptListener listener) {
        AppServices.getPermissionRequester().request("android.permission.ACCESS_FINE_LOCATION",
                new WebTabController$7(listener), 2131362317);
    }

    /**
     * Loading start resets the setFlags total. Loading end posts any action stopLoading stored.
     */
    private void setLoadingState(final boolean loading) {
        EventBus.post(new TabStateEvent(this, loading));
        if (loading) {
            scrollDelta = 0;
        }
        if (!loading && pendingAction != null) {
            MainThread.post(pendingAction);
        }
    }

    private void notifySize(final int width, final int height) {
        EventBus.post(new SizeEvent(this, width, height));
    }

    private void notifyUrlChanged(final String url) {
        EventBus.post(new UrlChangeEvent(this, url));
    }

    final void notifyChanged() {
        EventBus.post(new ChangedEvent(this));
    }

    /**
     * Entry ids equal list positions, matching the slot ids the restoring constructor used.
     * maxHistoryIndex becomes size - 1, so for three entries it is 2 and every restored entry
     * counts as history.
     */
    private ResponseStore buildHistory(final SavedTabState savedTabState) {
        int size = savedTabState.entries.size();
        List<HttpResponseData> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SavedEntry savedEntry = savedTabState.entries.get(i);
            list.add(new SimpleHttpResponse(i, savedEntry.url, savedEntry.title, null));
        }
        maxHistoryIndex = size - 1;
        return new ResponseList(list, savedTabState.currentIndex);
    }

    @Override
    public final boolean onPriority(final String url) {
        // The display URL is the reference while the auth thumbnail is showing, otherwise the
        // committed URL.
        String reference = isIncognito() ? currentUrl : currentTarget;
        return currentDelegate().handlesUrl(url, reference);
    }

    @Override
    public final boolean isLoaded() {
        return currentDelegate().isLoaded();
    }

    @Override
    public final boolean matchesUrl2() {
        return currentDelegate().matchesUrl2();
    }

    /**
     * Returns true when the load is taken away from the page. Checks in order: an OBML page that
     * must use Webview, the prepared page, an external app, the fallback launcher when allowed,
     * then a mode change. An engine change reloads through the main thread, while a change within
     * the same engine only updates the mode.
     */
    @Override
    public final boolean shouldOverrideLoad(final String url, final String referrerUrl, final boolean allowModeChange,
                                            final boolean allowExternal, final boolean autoMode) {
        if (!Dimension.forceObml && getViewMode() == ViewMode.OBML) {
            ObmlPage page = ObmlPage.forUrl(url);
            if (page != null && page.webviewOnly) {
                return true;
            }
        }
        boolean handled;
        if (tryAutoFill(url)) {
            handled = true;
        } else if (ExternalAppLauncher.launch(url, referrerUrl, this)) {
            handled = true;
        } else if (allowExternal && ExternalAppLauncher.launchFallback(url, referrerUrl)) {
            handled = true;
        } else if (!allowModeChange) {
            handled = false;
        } else {
            ViewMode resolved = resolveMode(url, referrerUrl, getPendingType());
            ViewMode mode;
            // In AUTO compression mode the delegate may suggest another mode when the resolved one
            // equals the current one. A different suggestion is remembered for the URL and used.
            if (autoMode && resolved == getViewMode()
                    && AppSettingsHolder.getSettings().getCompressionMode() == CompressionMode.AUTO
                    && (mode = tabDelegate.suggestViewMode(url, referrerUrl, resolved)) != resolved) {
                tabDelegate.rememberViewMode(url, mode);
            } else {
                mode = resolved;
            }
            if (mode.engine != getViewMode().engine) {
                // A switch to OBML is labelled as a compression mode change; otherwise the pending
                // request's source is kept.
                NavigationSource type = mode.engine == RenderEngine.OBML
                        ? NavigationSource.CompressionModeChange : getPendingType();
                MainThread.post(new WebTabController$8(this, url, referrerUrl, type));
                handled = true;
            } else {
                if (mode != getViewMode()) {
                    tabState.setViewMode(mode);
                }
                handled = false;
            }
        }
        return handled;
    }

    private PageDelegate getActiveContents() {
        return pendingView != null ? pendingView : currentDelegate();
    }

    /**
     * Destroys any older pending page and turns loading off before creating the new one, so at
     * most one pending page exists.
     */
    private void switchTo(final ViewMode viewMode, final ResponseStore responseStore) {
        if (this.pendingView != null) {
            PageDelegate previous = this.pendingView;
            this.pendingView = null;
            previous.destroy();
            setLoadingState(false);
        }
        this.pendingView = createContents(viewMode, responseStore, new TabPanelHost(this));
    }

    /**
     * Records engine state and gives the page wrapped history only when history is non-empty.
     * Actions are set before the slots are rebuilt from the page's own history. Turbo is enabled
     * only for a Webview page in a visible tab.
     */
    private PageDelegate createContents(final ViewMode viewMode, final ResponseStore responseStore, final TabActions tabActions) {
        PageDelegate page = tabDelegate.createPage(viewMode, getPrivacyMode());
        boolean hasHistory = responseStore.size() > 0;
        if (hasHistory) {
            setHandlers(tabState.getViewMode(true), responseStore);
            page.setHistory(wrapHistory(viewMode, responseStore), maxHistoryIndex);
        }
        page.setActions(tabActions);
        if (hasHistory) {
            updateHandlers(page.getHistory(false));
        }
        if (this.visible && viewMode.engine == RenderEngine.Webview) {
            TurboManager.setEnabled(page, true);
        }
        return page;
    }

    /**
     * Replaces the slot array with slots for the ids in the store. Entries with no loader, search,
     * engine state, auth or timer get no slot, and ids missing from the store lose theirs. Loaders
     * for internal URIs are created on the way.
     */
    private void updateHandlers(final ResponseStore responseStore) {
        SparseArray<TabSlot> slots = new SparseArray<>();
        for (int i = 0; i < responseStore.size(); i++) {
            HttpResponseData entry = responseStore.get(i);
            int id = entry.getId();
            NavigationEntry2 loader = getOrCreateLoader(id, entry.getUrl(), entry.getTitle());
            SearchEntry search = searchAt(id);
            ByteArrayPerEnum bytes = bytesAt(id);
            AuthInfo auth = authAt(id);
            TimedTransition timer = timerAt(id);
            if (loader != null || search != null || bytes != null || auth != null || timer != null) {
                slots.put(id, new TabSlot(loader, search, bytes, auth, timer));
            }
        }
        tabStates = slots;
    }

    final void applyPendingContents() {
        if (this.pendingView != null) {
            PageDelegate page = this.pendingView;
            this.pendingView = null;
            replaceContents(page);
        }
    }

    /**
     * The previous page is fetched before setPage, then destroyed after the delegate is told the
     * tab changed. For a visible tab, visibility and the pull spinner move to the new page first.
     */
    private void replaceContents(final PageDelegate page) {
        PageDelegate previous = currentDelegate();
        tabState.setPage(page);
        if (visible) {
            previous.setVisible(false);
            previous.setPullSpinner(null);
            currentDelegate().setVisible(true);
            currentDelegate().setPullSpinner(pullSpinner);
            tabDelegate.updateActiveTab(this);
        }
        onTabChanged();
        previous.destroy();
        tabDelegate.onPageReplaced(this);
    }

    private static ViewMode getDefaultWebMode() {
        return AppSettingsHolder.getSettings().getCompressionMode() == CompressionMode.NO_COMPRESSION
                ? ViewMode.WebviewDirect : ViewMode.WebviewTurbo;
    }

    /**
     * Internal pages keep the current mode. Saved pages take their engine from the manager once it
     * is loaded, or from the file extension before that. OBML saved pages return OBML. Webview
     * saved pages use the delegate's mode for the page URL unless that is OBML, else the default
     * web mode.
     */
    final ViewMode resolveMode(String url, String referrerUrl, NavigationSource type) {
        String pageUrl = null;
        ViewMode result;
        if (StringUtils.isInternalPage(url)) {
            result = tabState.getViewMode(false);
        } else {
            RenderEngine renderEngine;
            if (SearchEngineManager.getInstance().loaded) {
                SavedPage page = SearchEngineManager.getInstance().find(url);
                if (page != null) {
                    renderEngine = page.getEngine();
                    pageUrl = page.getUrl();
                } else {
                    renderEngine = null;
                }
            } else if (SearchEngineManager.getInstance().isSavedPage(url)) {
                String ext = FileUtils2.getFileExtension(new File(url));
                // An empty extension or obml16 means OBML. webarchivexml, mht or the compressed
                // archive extension (without its first character) mean Webview. Any other
                // extension falls through to the URL rules.
                if (ext.isEmpty() || ext.equals("obml16")) {
                    renderEngine = RenderEngine.OBML;
                } else if (ext.equals("webarchivexml") || ext.equals("mht")
                        || ext.equals(CompressedArchiveProvider.archiveFormat.getExtension().substring(1))) {
                    renderEngine = RenderEngine.Webview;
                } else {
                    renderEngine = null;
                }
            } else {
                renderEngine = null;
            }
            if (renderEngine != null) {
                switch (renderEngine) {
                    case OBML:
                        return ViewMode.OBML;
                    case Webview:
                        if (pageUrl != null) {
                            result = resolveUrlMode(pageUrl, referrerUrl, type);
                            if (result != ViewMode.OBML) {
                                return result;
                            }
                        }
                        return getDefaultWebMode();
                    default:
                        break;
                }
            }
            // Other URLs in order: captive portal gives direct, a shared-set host gives the
            // default web mode, the fixed proxy host gives turbo. File, loopback and private
            // addresses give direct. A known OBML page gives OBML unless it is Webview-only and
            // OBML is not forced, and anything else asks the delegate.
            if (captivePortal) {
                result = ViewMode.WebviewDirect;
            } else {
                String host = StringUtils.getHost(url);
                if (secureOriginHosts.contains(host)) {
                    result = getDefaultWebMode();
                } else if ("turbo.proxy".equals(host)) {
                    result = ViewMode.WebviewTurbo;
                } else {
                    URL parsed = StringUtils.toUrl(url);
                    if (parsed != null && (parsed.getProtocol().equals("file")
                            || parsed.getHost().equals("127.0.0.1") || parsed.getHost().equals("localhost")
                            || StringUtils.isPrivateAddress(parsed.getHost()))) {
                        result = ViewMode.WebviewDirect;
                    } else {
                        ObmlPage page = ObmlPage.forUrl(url);
                        if (page != null && (Dimension.forceObml || !page.webviewOnly)) {
                            result = ViewMode.OBML;
                        } else {
                            result = resolveUrlMode(url, referrerUrl, type);
                            // For the one host named here, a direct result from the delegate is
                            // raised to turbo.
                            if (result == ViewMode.WebviewDirect && "accounts.google.com".equals(host)) {
                                result = ViewMode.WebviewTurbo;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final ViewMode resolveUrlMode(final String url, final String referrerUrl, final NavigationSource type) {
        return tabDelegate.resolveViewMode(url, referrerUrl, type);
    }

    /**
     * A different engine needs a new pending page built from current history; the same engine with
     * another mode only updates the mode.
     */
    private void loadInMode(final String url, final String referrerUrl, final NavigationSource type) {
        ViewMode mode = resolveMode(url, referrerUrl, type);
        if (mode.engine != getViewMode().engine) {
            switchTo(mode, getHistory(false));
        } else if (mode != getViewMode()) {
            tabState.setViewMode(mode);
        }
    }

    /**
     * Entry at the current index plus offset, or null outside the list. For example, current 2 in
     * a list of 3 with offset 1 gives index 3, which is out of range, so null.
     */
    private HttpResponseData getHistoryEntry(final int offset) {
        ResponseStore history = getHistory(false);
        int index = history.getCurrentIndex() + offset;
        return index >= 0 && index < history.size() ? history.get(index) : null;
    }

    private void navigateToOffset(final int offset) {
        HttpResponseData entry = getHistoryEntry(offset);
        if (entry != null) {
            loadInMode(entry.getUrl(), null, null);
        }
    }

    /**
     * Clears the field before destroying the page, so the page is destroyed only once.
     */
    public final void releaseOverlay() {
        if (this.transitionView != null) {
            PageDelegate overlay = this.transitionView;
            this.transitionView = null;
            overlay.destroy();
        }
    }

    @Override
    public final void setPrivate(final boolean enabled) {
        tabDelegate.setImmersive(enabled);
    }

    @Override
    public final boolean shouldSkipRecord() {
        return skipRecord;
    }

    @Override
    public final void onPriority(final Priority5 priority, final boolean first, final boolean second) {}

    /**
     * -1 when visible. 0 when matchesUrl2 is false and either there is no loader or the tab is
     * active. 1 otherwise.
     */
    public final int getMenuState() {
        int state = 1;
        if (this.visible) {
            state = -1;
        } else if (!matchesUrl2() && (!isActivated() || active)) {
            state = 0;
        }
        return state;
    }

    /**
     * Picks the first engine that is not hidden or built-in and has a valid template, from the
     * suggestion engines when the new search bar is on, or else from all engines. The default
     * engine is used when none qualifies or useSearchEngines is false.
     */
    @Override
    public final void search(String query, boolean useSearchEngines, boolean fromSuggestion) {
        SearchEngine defaultEngine = SearchEngines.getInstance().defaultEngine;
        SearchEngine engine = null;
        if (useSearchEngines) {
            for (SearchEngine candidate : NewSearchBar.isEnabled()
                    ? SearchEngines.getInstance().getSuggestionEngines()
                    : SearchEngines.getInstance().getEngines()) {
                if (!candidate.isHidden() && !candidate.isBuiltIn() && StringUtils.isValidTemplate(candidate.getUrlTemplate())) {
                    engine = candidate;
                    break;
                }
            }
        }
        if (engine == null) {
            engine = defaultEngine;
        }
        String template = engine.getUrlTemplate();
        getPrivacyMode();
        TabPrivacy privacy = TabPrivacy.Private;
        String url = engine.buildSearchUrl(template, query);
        // Both search fields are set before navigating, so setUrl and onPageStarted find the
        // search. A null entry from SearchEntry.create means no navigation happens.
        searchResult = currentSearch = SearchEntry.create(template, url, query);
        if (searchResult != null) {
            openUrl(url, null, fromSuggestion ? NavigationSource.SearchSuggestion : NavigationSource.SearchQuery);
        }
    }

    @Override
    public final SearchEntry getCurrentSearch() {
        return currentSearch;
    }

    private SearchEntry getLastSearch() {
        return searchAt(currentIndex);
    }

    /**
     * Stores each entry's state data in its slot under the given engine, creating the slot and the
     * per-engine map when missing.
     */
    private void setHandlers(final ViewMode viewMode, final ResponseStore responseStore) {
        new SparseArray<>();
        for (int i = 0; i < responseStore.size(); i++) {
            HttpResponseData entry = responseStore.get(i);
            TabSlot slot = stateAt(entry.getId());
            if (slot.engineStates == null) {
                slot.engineStates = new ByteArrayPerEnum();
            }
            slot.engineStates.put(viewMode.engine, entry.getStateData());
        }
    }

    final ResponseStore wrapHistory(final ViewMode viewMode, final ResponseStore responseStore) {
        // Wraps the store through filterHistory with a WebTabController$9 transform that carries
        // the target view mode.
        return filterHistory(responseStore, new WebTabController$9(this, viewMode));
    }

    private static ResponseStore filterHistory(final ResponseStore responseStore, final EntryTransform transform) {
        return new WebTabController$10(responseStore, transform);
    }

    @Override
    public final void setPullSpinner(final PullSpinner pullSpinner) {
        this.pullSpinner = pullSpinner;
        currentDelegate().setPullSpinner(pullSpinner);
    }

    @Override
    public final boolean isLocked() {
        return captivePortal;
    }

    @Override
    public final void onShow2() {
        if (captivePortal) {
            captivePortal = false;
        }
    }

    /**
     * Fires the current entry's timer once, when progress is not below its threshold. For example,
     * with threshold 0.5, progress 0.4 does nothing and 0.6 fires and clears it. The text is empty
     * when the timer's source is not the active news source, or when its item id is missing from
     * that source's latest feed.
     */
    private void handleTimer(final float progress) {
        TabSlot slot = tabStates.get(currentIndex);
        if (slot != null) {
            TimedTransition timer = slot.timer;
            if (timer != null && !(progress < timer.threshold)) {
                slot.timer = null;
                String text;
                if (timer.source == AppSettingsHolder.getNewsSettings().getActiveSource()) {
                    if (timer.itemId != null) {
                        boolean inFeed = false;
                        if (timer.source == NewsSource.NewsFeed) {
                            FeedSnapshot feed = (FeedSnapshot) AppSettingsHolder.getNewsProviders().getNewsFeed().getLatest().value;
                            if (feed != null) {
                                for (FeedItem item : feed.items) {
                                    if (item.id.equals(timer.itemId)) {
                                        inFeed = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!inFeed) {
                            boolean inDiscover = false;
                            if (timer.source == NewsSource.Discover) {
                                DiscoverFeed discover = (DiscoverFeed) AppSettingsHolder.getNewsProviders().getDiscover().getLatest().value;
                                if (discover != null) {
                                    for (DiscoverItem item : discover.items) {
                                        if (item.id.equals(timer.itemId)) {
                                            inDiscover = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            text = inDiscover ? timer.text : "";
                        } else {
                            text = timer.text;
                        }
                    } else {
                        text = timer.text;
                    }
                } else {
                    text = "";
                }
                // The fired timer makes the next backward move post a ClearHistoryEvent.
                pendingBack = true;
                EventBus.post(new TitleEvent(this, text));
            }
        }
    }

    @Override
    public final boolean isFullscreen() {
        return currentDelegate().isFullscreen();
    }

    @Override
    public final TabInstance[] getTabs() {
        return currentDelegate().getTabs();
    }

    @Override
    public final void onHide2() {
        // The flag is kept even while hidden, so setPinned can enter fullscreen when the tab is
        // shown.
        fullscreenMode = true;
        if (visible) {
            tabDelegate.enterFullscreen();
        }
    }

    @Override
    public final void onDestroy() {
        fullscreenMode = false;
        if (visible) {
            tabDelegate.exitFullscreen();
        }
    }

    @Override
    public final boolean isVisible() {
        return fullscreenMode;
    }

    /**
     * Thumbnail capture in order of preference: after layout through WebTabController$3 when the
     * tab and its loading view are visible, then the loader. Then the delegate in fullscreen or
     * the page at the delegate's size, when that size is positive. Otherwise the wrapper gets
     * null.
     */
    static void access$4500(WebTabController x0, ResultListener x1) {
        ResultListener wrapper = new ResultWrapper(x0, x1);
        LoadingView view = x0.loadingViewRef != null ? x0.loadingViewRef.get() : null;
        if (x0.visible && view != null && view.visible) {
            ViewUtils.runAfterLayout(view, -1, new WebTabController$3(x0, wrapper));
        } else if (x0.webLoader != null) {
            x0.webLoader.requestThumbnail(wrapper);
        } else if (x0.tabDelegate != null) {
            int width = x0.tabDelegate.getWidth();
            int height = x0.tabDelegate.getHeight();
            if (width > 0 && height > 0) {
                if (x0.fullscreenMode) {
                    x0.tabDelegate.captureThumbnail(wrapper);
                } else {
                    x0.currentDelegate().captureThumbnail(wrapper, width, height);
                }
            } else {
                wrapper.onResult(null);
            }
        } else {
            wrapper.onResult(null);
        }
    }
}
