/*
 * Models one browser tab: it keeps the tab's urls and titles, plus a per-history-entry TabSlot
 * (internal page source, saved page data, serialized backend states, navigation record, pending
 * feed scroll) in a SparseArray keyed by entry id, and it picks the rendering backend each url
 * loads with. Loads enter through load or search; resolveLoadMode chooses a BackendKind, and
 * loadWithMode either builds a new page view (applyBackend) or only switches the kind. The page
 * then reports back through onNavigated, which moves currentIndex, carries records and saved data
 * forward and posts EventBus events. The page view lives in tabHolder and getView creates it
 * lazily; a view built by applyBackend waits in the view field until detachView hands it over. A
 * tabManager must be attached through setTabManager before most calls, and passing null tears the
 * tab down.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.opera.android.LoadingView;
import com.opera.android.browser.BrowserFragment;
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

/**
 * Most overrides near the end only forward one interface's name to a method above, so behavior
 * changes belong in the delegate, not in the alias.
 */
public final class WebTab implements TabListener, TabSourceListener, Tab {

    private static final Tracer TRACE = new Tracer("getTabThumbnail (cached)");
    /**
     * Static, so every WebTab in the process shares it: it holds the host of each navigation
     * record's primaryUrl seen by the history constructor or by load with a record. Nothing in
     * this class removes a host. resolveLoadMode, switchNavigationUrl and updateDisplayUrl test
     * urls against it.
     */
    private static final Set<String> specialDomains = new HashSet<>();
    /**
     * A page view made by applyBackend for a different renderer; while it is non-null it is the
     * view getActiveView uses, and detachView moves it into tabHolder.
     */
    TabChangeListener view;
    private boolean skipPreview;
    boolean marked;
    /**
     * Saved data built by search; onNavigated reuses it when the page's requested url equals its
     * value, and updateDisplayUrl restores it when the shown url matches.
     */
    private SavedTabData searchLoadable;
    /**
     * Set by load only when the source is CaptivePortal, and then it makes resolveLoadMode choose
     * WebviewDirect for every url.
     */
    private boolean captivePortal;
    /**
     * A record handed to load, waiting for the next committed navigation; onNavigated moves it
     * into the new entry's slot, and takePendingDps drops it on back, forward, reload or stop.
     */
    private NavigationRecord pendingDps;
    /**
     * Built by applyNavigationRecord and posted to the main thread when the tab is hidden; a new
     * load clears it.
     */
    private DeferredTabLoad pendingSubmit;
    private PullSpinner pullSpinner;
    /**
     * Highest history index seen so far; onNavigated treats an index at or below it as a revisit.
     */
    int maxIndex;
    /**
     * Set when applyPendingScroll posts a TitleEvent; resetPendingPost clears it on backward
     * navigation and posts PendingScrollResetEvent.
     */
    private boolean pendingScroll;
    private boolean resumed;
    TabManager tabManager;
    /** The key of the NavigationRequest that opened this tab (BrowserEventHandler). */
    public String tabKey;
    /**
     * Wall-clock milliseconds of the last load or show, returned by getLastAccessTime.
     */
    public long lastLoadTime;
    public boolean pendingDialog;
    /**
     * Held with a retain taken in setMainPageThumb; releaseThumbnails gives the reference back.
     */
    private CachedBitmap mainPageThumb;
    /**
     * Either derived from mainPageThumb when a fresh capture arrives, or taken from the thumbnail
     * manager's bitmapCache.
     */
    private CachedBitmap secondPageThumb;
    /**
     * The internal page source of the current entry; only while it is active does it have this tab
     * as its listener.
     */
    TabContent activePageState;
    boolean visible;
    private int currentIndex;
    /**
     * The display url from before the latest load; setSelected(false) shows it again.
     */
    private String pendingUrl;
    /**
     * The latest load's parameters; its handled flag stays false until loadRequest runs, and
     * onNavigated clears it when the committed url matches neither of the page's urls.
     */
    LoadParams currentRequest;
    /**
     * Reported by the page in onNavigated; a restricted page makes canSaveState false.
     */
    private boolean restrictedPage;
    boolean selected;
    int viewportWidth;
    int viewportHeight;
    /**
     * Added to by addScrollCount and reset to 0 each time the tab is shown.
     */
    private int scrollCounter;
    WeakReference<LoadingView> loadingView;
    /**
     * Keyed by history entry id, which buildEntries makes equal to the list position; slots may be
     * missing, so readers check for null.
     */
    private SparseArray<TabSlot> tabStates = new SparseArray<>();
    /**
     * Display form of the url (normalized and made readable), unlike currentUrl, which holds the
     * url as committed.
     */
    private String currentTitleUrl = "";
    private String currentUrl = "";
    private String requestedUrl = "";
    private String currentSubtitle = "";
    /**
     * Title stored with saved state; isTabTitle matches keys against it and onNavigated clears it
     * on a new entry.
     */
    String tabTitle = "";
    String currentTitle = "";
    private int loadMode = DefaultMode.DEFAULT;
    /**
     * Timing of the current visible period: start wall time, start uptime and the highest progress
     * seen; resetLoadTimer reports and restarts it.
     */
    private final TimingSample loadStats = new TimingSample((byte) 0);
    /**
     * Only key 1 is used, by setUserData and getUserData.
     */
    private final SparseArray<Object> userData = new SparseArray<>();
    /**
     * With delayedCancelScheduled this drives setSelected's two-step deselection: the first one
     * requests a thumbnail and sets this flag, a later one schedules cancelRunnable.
     */
    private boolean pendingCancel = false;
    boolean delayedCancelScheduled = false;
    private final Runnable cancelRunnable = new DelayedCancelTask(this);
    /**
     * Taken from the saved groupId or from BrowserFragment.nextTabId, and written back by
     * saveState, so a tab keeps its id across save and restore.
     */
    private final int windowId;
    /**
     * Saved data of the current entry; getSearchQuery returns its name.
     */
    private SavedTabData currentLoadable;
    public final TabContentHolder tabHolder;
    private final TabThumbnailManager tabStore;

    public WebTab(PrivacyMode privacyMode, CacheKey key, TabThumbnailManager thumbnailManager) {
        // The key must be a TabHistory, or the cast throws ClassCastException.
        TabHistory history = (TabHistory) key;
        TabEntry currentEntry = history.getCurrentEntry();
        // setOriginalUrl fills currentUrl, and setCurrentUrl below fills the display url; null
        // becomes "" in both.
        setOriginalUrl(currentEntry.url);
        setCurrentTitle(currentEntry.title);
        if (currentEntry.url != null && currentEntry.url.startsWith("file://")) {
            // Both sides are canonicalized, so a url that reaches the data directory through a
            // symlink or ".." segments still compares equal.
            String dataDir = FileUtils.canonicalPath(AppContext.getContext().getApplicationInfo().dataDir);
            // Files inside the app's own data directory are not shown as the tab's url
            if (FileUtils.canonicalPath(currentEntry.url.substring(7)).startsWith(dataDir)) {
                setCurrentUrl("");
            } else {
                setCurrentUrl(currentEntry.url);
            }
        } else {
            setCurrentUrl(currentEntry.url);
        }
        windowId = history.groupId;
        currentIndex = history.index;
        tabTitle = history.title;
        // Entry i's data goes into slot i, matching the ids buildEntries gives; every entry gets a
        // slot even when all its fields are null.
        for (int i = 0; i < history.entries.size(); i++) {
            TabEntry entry = history.entries.get(i);
            if (entry.hasSavedTabData()) {
                getOrCreateTabState(i).savedPage = entry.savedTab;
                if (history.index == i) {
                    currentLoadable = entry.savedTab;
                }
            }
            getOrCreateTabState(i).backends = entry.states;
            if (entry.record != null) {
                // The record's primary host joins the shared specialDomains set, so later urls on
                // that host take the default backend.
                specialDomains.add(StringUtils.getHost(entry.record.primaryUrl));
                getOrCreateTabState(i).navigationRecord = entry.record;
            }
            getOrCreateTabState(i).pendingFeed = entry.pendingFeed;
        }
        // buildEntries also sets maxIndex to the last entry index, so a restored tab treats all
        // its entries as already visited.
        tabHolder = new TabContentHolder(this, privacyMode, buildEntries(history));
        tabStore = thumbnailManager;
    }

    /**
     * Wraps a page view that already exists, such as the one openInNewView receives; the tab has
     * no history of its own yet and gets a fresh window id.
     */
    public WebTab(TabChangeListener content, TabThumbnailManager thumbnailManager) {
        windowId = BrowserFragment.nextTabId();
        tabHolder = new TabContentHolder(this, content);
        tabStore = thumbnailManager;
    }

    /**
     * Resolves with no referrer, so getBackendKindFor sees only the url.
     */
    static BackendKind resolveLoadModeFor(WebTab tab, String url) {
        return tab.resolveLoadMode(url, null);
    }

    private static EntryList interceptEntries(EntryList entries, EntryInterceptor interceptor) {
        return new InterceptedEntryList(entries, interceptor);
    }

    static EntryList wrapWithBackendFor(WebTab tab, BackendKind kind, EntryList entries) {
        return tab.wrapWithBackend(kind, entries);
    }

    /**
     * Entry ids equal list positions, which is why the constructor's slots line up with them.
     * Example: three saved entries give ids 0, 1, 2, maxIndex 2, and the current index from
     * history.index.
     */
    private EntryList buildEntries(TabHistory history) {
        int size = history.entries.size();
        List<Entry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TabEntry tabEntry = history.entries.get(i);
            entries.add(new EntryImpl(i, tabEntry.url, tabEntry.title, null));
        }
        maxIndex = size - 1;
        return new EntryListImpl(entries, history.index);
    }

    /**
     * Only internal uris get a source made on demand, from the manager's matching provider or else
     * its default source, created private when the tab is private. The source is stored in the
     * slot and registered with tabManager, which must be attached on that path; web urls with no
     * slot source return null.
     */
    private TabContent resolveSource(int index, String url) {
        Uri uri = Uri.parse(url);
        TabContent source = getSourceAt(index);
        if (source == null && StringUtils.isInternalUri(uri)) {
            TabSource provider = tabManager.findSource(uri);
            source = (provider == null ? tabManager.getDefaultSource() : provider)
                    .create(uri, getPrivacyMode() == PrivacyMode.Private);
            getOrCreateTabState(index).source = source;
            tabManager.registerSource(source);
        }
        return source;
    }

    static TabContent sourceAt(WebTab tab, int index) {
        return tab.getSourceAt(index);
    }

    /**
     * When the bitmap changes, both old thumbnails are released before the new one is retained, so
     * the tab never holds two references. A fresh capture (cached false) also derives
     * secondPageThumb, while a cache hit leaves it for getTabThumbnail to look up.
     */
    private void setMainPageThumb(CachedBitmap thumb, boolean cached) {
        if (thumb != mainPageThumb) {
            releaseThumbnails(true);
            if (thumb != null) {
                thumb.retain();
            }
        }
        mainPageThumb = thumb;
        if (thumb != null && !cached) {
            secondPageThumb = Utils.createThumbnail(thumb);
        }
        if (thumb != null) {
            EventBus.post(new TabBitmapReady(this, thumb));
        }
    }

    /**
     * Any earlier replacement view is destroyed and hidden first, so at most one extra view lives
     * beside tabHolder's content.
     */
    private void applyBackend(BackendKind kind, EntryList history) {
        if (view != null) {
            TabChangeListener oldView = view;
            view = null;
            oldView.destroy();
            notifyVisibilityChanged(false);
        }
        view = tabManager.createView(kind, getPrivacyMode());
        boolean hasEntries;
        if (history.size() > 0) {
            hasEntries = true;
        } else {
            hasEntries = false;
        }
        if (hasEntries) {
            // The entries' current states are stored under the old kind before the new view gets
            // the history, so switching back can restore them.
            assignBackends(tabHolder.getBackendKind(true), history);
            view.setHistory(wrapWithBackend(kind, history), maxIndex);
        }
        ForwardingTab forwardingTab = new ForwardingTab(this);
        view.setListener(forwardingTab);
        if (hasEntries) {
            // Slots are re-keyed to the entry ids the new view reports.
            rebuildTabStates(view.getHistory(false));
        }
    }

    /**
     * OBML and WebviewDirect turn desktop mode off and WebviewTurbo turns it on; any other kind
     * leaves the view as it is.
     */
    private static void applyBackendToView(TabChangeListener content, BackendKind kind) {
        switch (kind) {
            case OBML:
            case WebviewDirect:
                content.setDesktopMode(false);
                break;
            case WebviewTurbo:
                content.setDesktopMode(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh map keyed by the history's ids, so slots for entries no longer in the history
     * are dropped, and so are slots whose five fields are all null. resolveSource may create
     * internal sources while it runs.
     */
    private void rebuildTabStates(EntryList history) {
        SparseArray<TabSlot> states = new SparseArray<>();
        for (int i = 0; i < history.size(); i++) {
            Entry entry = history.get(i);
            int id = entry.getId();
            TabContent source = resolveSource(id, entry.getUrl());
            SavedTabData savedPage = getLoadable(id);
            EnumBytesMap backends = getTabGroupState(id);
            NavigationRecord record = getDps(id);
            PendingFeed feed = getScrollState(id);
            if (source != null || savedPage != null || backends != null || record != null || feed != null) {
                states.put(id, new TabSlot(source, savedPage, backends, record, feed));
            }
        }
        tabStates = states;
    }

    static void postViewportSize(WebTab tab, int width, int height) {
        tab.notifyViewportSize(width, height);
    }

    static void applyCapturedBitmap(WebTab tab, CachedBitmap bitmap) {
        // Both current thumbnails are released first; when downscaling yields null the tab is left
        // with none.
        tab.releaseThumbnails(true);
        CachedBitmap thumb = Utils.downscale(bitmap);
        if (thumb != null) {
            tab.setMainPageThumb(thumb, false);
            EventBus.post(new ThumbnailChangedEvent(tab, thumb));
            // setMainPageThumb took its own retain, so this release gives back only the reference
            // that downscale returned.
            thumb.release();
        }
    }

    /**
     * Tries sources in order: a shown loading view (waiting for its next layout), the active
     * internal source, then the page view at the manager's size. With no size or no manager the
     * callback gets null at once.
     */
    static void captureThumbnail(WebTab tab, SettingsChangeListener callback) {
        SettingsChangeListener handler = new CallbackForwarder(tab, callback);
        LoadingView view;
        if (tab.loadingView != null) {
            view = tab.loadingView.get();
        } else {
            view = null;
        }
        if (tab.visible && view != null && view.isShown()) {
            Views.runOnLayout(view, new DeferredThumbnailRequest(tab, handler)::run);
        } else if (tab.activePageState != null) {
            tab.activePageState.captureThumbnail(handler);
        } else if (tab.tabManager != null) {
            int width = tab.tabManager.getViewWidth();
            int height = tab.tabManager.getViewHeight();
            if (width > 0 && height > 0) {
                tab.getView().captureBitmapAsync(handler, width, height);
            } else {
                handler.onSettingChanged(null);
            }
        } else {
            handler.onSettingChanged(null);
        }
    }

    static void postViewCreated(WebTab tab, TabChangeListener content) {
        EventBus.post(new ViewCreatedEvent(tab, content));
    }

    static void updateTabStates(WebTab tab, EntryList history) {
        tab.rebuildTabStates(history);
    }

    static void startRequest(WebTab tab, LoadParams params) {
        tab.loadRequest(params);
    }

    /**
     * A request for the url already committed, unless it comes from a saved page, reloads the
     * current history entry instead of loading again. Example: url equals currentUrl, source is a
     * search and history is non-empty, so reloadFromHistory reloads and no load follows. With
     * empty history it falls through to a full load.
     */
    private void loadRequest(LoadParams params) {
        params.handled = true;
        if (!params.url.equals(currentUrl) || NavigationSource.SavedPage.equals(params.source) || !reloadFromHistory()) {
            loadWithMode(params.url, params.referrer);
            getActiveView().load(params.url, params.referrer, params.source);
        }
    }

    static void askLocationPermission(LoadCallback callback) {
        requestLocationPermission(callback);
    }

    private static boolean isValidEntry(Entry entry) {
        return StringUtils.isInternalUri(Uri.parse(entry.getUrl()));
    }

    /**
     * Removes cancelRunnable from the main-thread queue when it was scheduled and ends the
     * two-step deselection that setSelected began.
     */
    private void cancelDelayedLoad() {
        pendingCancel = false;
        if (delayedCancelScheduled) {
            delayedCancelScheduled = false;
            MainThread.cancelCallbacks(cancelRunnable);
        }
    }

    final void notifyPageChanged() {
        EventBus.post(new TabSimpleEvent(this));
    }

    private TabChangeListener getActiveView() {
        return view != null ? view : getView();
    }

    /**
     * Hands the replacement view to tabHolder and destroys the old content. When the tab is
     * visible, the old view's visibility, pull spinner and desktop mode move to the new one first,
     * so nothing stays on screen from the view being destroyed.
     */
    final void detachView() {
        TabChangeListener oldView = getView();
        tabHolder.setContent(view);
        view = null;
        if (visible) {
            oldView.setVisible(false);
            oldView.setPullSpinner((PullSpinner) null);
            oldView.setDesktopMode(false);
            getView().setVisible(true);
            getView().setPullSpinner(pullSpinner);
            applyBackendToView(getView(), getBackendKind());
            tabManager.onTabUpdated(this);
        }
        requestTabsUpdate();
        oldView.destroy();
        tabManager.onViewDetached(this);
    }

    /**
     * Chooses WebviewDirect when the setting asks for no compression, otherwise WebviewTurbo.
     */
    static BackendKind getDefaultBackendKind() {
        return AppEnvironment.getSettingsManager().getCompressionMode() == CompressionMode2.NO_COMPRESSION
                ? BackendKind.WebviewDirect : BackendKind.WebviewTurbo;
    }

    private SavedTabData getCurrentLoadable() {
        return getLoadable(currentIndex);
    }

    private void resetPendingPost() {
        if (pendingScroll) {
            pendingScroll = false;
            EventBus.post(new PendingScrollResetEvent(this));
        }
    }

    /**
     * Never returns an empty list: with no entries it makes one from the current request's url, or
     * from the default internal page when there is none. saveState depends on this to store the
     * state of a tab that has not navigated yet.
     */
    final EntryList getOrCreateHistory() {
        EntryList history = getHistory(true);
        if (history.size() == 0) {
            String requestUrl;
            if (currentRequest != null) {
                requestUrl = currentRequest.url;
            } else {
                requestUrl = null;
            }
            String url = TextUtils.isEmpty(requestUrl) ? "operaui://default" : requestUrl;
            EntryListImpl fallback = new EntryListImpl(0);
            fallback.add(new EntryImpl(url));
            history = fallback;
        }
        return history;
    }

    private NavigationRecord takePendingDps() {
        NavigationRecord record = pendingDps;
        pendingDps = null;
        return record;
    }

    /**
     * Offset 0 re-resolves the backend for the current entry before the view reloads it; with no
     * entries nothing happens and the result is false.
     */
    private boolean reloadFromHistory() {
        boolean reloaded = false;
        if (getHistory(false).size() > 0) {
            navigateToIndex(0);
            getActiveView().reload();
            reloaded = true;
        }
        return reloaded;
    }

    private void refreshView() {
        applyBackendToView(getActiveView(), getBackendKind());
    }

    private NavigationSource getCurrentSource() {
        return currentRequest != null ? currentRequest.source : null;
    }

    private BackendKind resolveLoadMode(String url, String referrer) {
        String originalUrl = null;
        BackendKind kind;
        if (StringUtils.isInternalUrl(url)) {
            kind = tabHolder.getBackendKind(false);
        } else {
            RenderBackend backend;
            // Once FavoriteManager has loaded, saved pages are looked up directly; before that, a
            // local saved-page url is judged by its file extension.
            if (FavoriteManager.getInstance().loaded) {
                SavedPage entry = FavoriteManager.getInstance().findSavedPage(url);
                if (entry != null) {
                    backend = entry.getRenderBackend();
                    originalUrl = entry.getOriginalUrl();
                } else {
                    backend = null;
                }
            } else if (FavoriteManager.getInstance().isLocalUrl(url)) {
                String extension = FileUtils.getExtension(new File(url));
                // An empty extension or "obml16" means OBML; "webarchivexml", "mht" and "gzip"
                // mean Webview; anything else falls through to the checks for web urls.
                if (!extension.isEmpty() && !extension.equals("obml16")) {
                    if (!extension.equals("webarchivexml") && !extension.equals("mht")) {
                        if (!extension.equals(".gzip".substring(1))) {
                            backend = null;
                        } else {
                            backend = RenderBackend.Webview;
                        }
                    } else {
                        backend = RenderBackend.Webview;
                    }
                } else {
                    backend = RenderBackend.OBML;
                }
            } else {
                backend = null;
            }
            if (backend != null) {
                switch (backend) {
                    case OBML:
                        return BackendKind.OBML;
                    case Webview:
                        // A Webview saved page follows its original url's kind, except that an
                        // OBML answer is replaced by the default webview kind.
                        if (originalUrl != null) {
                            kind = getBackendKindFor(originalUrl, referrer);
                            if (kind != BackendKind.OBML) {
                                return kind;
                            }
                        }
                        return getDefaultBackendKind();
                    default:
                        break;
                }
            }
            if (captivePortal) {
                kind = BackendKind.WebviewDirect;
            } else {
                String host = StringUtils.getHost(url);
                if (specialDomains.contains(host)) {
                    kind = getDefaultBackendKind();
                } else if ("turbo.proxy".equals(host)) {
                    kind = BackendKind.WebviewTurbo;
                } else {
                    URL parsedUrl = StringUtils.parseUrl(url);
                    if (parsedUrl != null && (parsedUrl.getProtocol().equals("file")
                            || parsedUrl.getHost().equals("127.0.0.1") || parsedUrl.getHost().equals("localhost")
                            || StringUtils.isLocalNetworkHost(parsedUrl.getHost()))) {
                        kind = BackendKind.WebviewDirect;
                    } else {
                        DebugMode mode = DebugMode.forUrl(url);
                        // A debug-mode url goes to OBML unless it is restricted and
                        // Features.allowAllObml is off.
                        if (mode != null && (Features.allowAllObml || !mode.restricted)) {
                            kind = BackendKind.OBML;
                        } else {
                            kind = getBackendKindFor(url, referrer);
                        }
                    }
                }
            }
        }
        return kind;
    }

    /**
     * Fires once per slot, when progress reaches the entry's threshold; the slot's pendingFeed is
     * then cleared. Example: with a threshold of 0.5, progress 0.3 does nothing and 0.5 posts the
     * event. setVisible calls this with 0, so a threshold of 0 fires as soon as the tab is shown.
     */
    private void applyPendingScroll(float progress) {
        TabSlot slot = tabStates.get(currentIndex);
        if (slot != null) {
            PendingFeed pendingFeed = slot.pendingFeed;
            if (pendingFeed != null && !(progress < pendingFeed.progressThreshold)) {
                slot.pendingFeed = null;
                String target;
                // The target is kept only when the feed source is still the one the feature
                // manager reports; otherwise an empty target is posted.
                if (pendingFeed.source == AppEnvironment.getFeatureManager().getSource()) {
                    if (pendingFeed.categoryId != null) {
                        // The target is only kept while its category is still offered by the feed
                        boolean inNewsFeed = false;
                        if (pendingFeed.source == NewsSource.NewsFeed) {
                            CityCache newsCategories =
                                    AppEnvironment.getFeedRegistry().getNewsFeed().getCategoryState().value;
                            if (newsCategories != null) {
                                for (FeedCategory category : newsCategories.categories) {
                                    if (category.categoryId.equals(pendingFeed.categoryId)) {
                                        inNewsFeed = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!inNewsFeed) {
                            boolean inDiscover = false;
                            if (pendingFeed.source == NewsSource.Discover) {
                                CityCache discoverCategories =
                                        AppEnvironment.getFeedRegistry().getDiscoverFeed().getCategoryState().value;
                                if (discoverCategories != null) {
                                    for (FeedCategory category : discoverCategories.categories) {
                                        if (category.categoryId.equals(pendingFeed.categoryId)) {
                                            inDiscover = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!inDiscover) {
                                target = "";
                            } else {
                                target = pendingFeed.target;
                            }
                        } else {
                            target = pendingFeed.target;
                        }
                    } else {
                        target = pendingFeed.target;
                    }
                } else {
                    target = "";
                }
                pendingScroll = true;
                EventBus.post(new TitleEvent(this, target));
            }
        }
    }

    private void notifyViewportSize(int width, int height) {
        EventBus.post(new ViewportSizeEvent(this, width, height));
    }

    /**
     * For each entry, its serialized state is stored in its slot under kind, creating the slot and
     * map when needed. A later call with another kind adds a second state beside the first.
     */
    private void assignBackends(BackendKind kind, EntryList history) {
        new SparseArray<>();
        for (int i = 0; i < history.size(); i++) {
            Entry entry = history.get(i);
            TabSlot slot = getOrCreateTabState(entry.getId());
            if (slot.backends == null) {
                slot.backends = new EnumBytesMap();
            }
            slot.backends.put(kind, entry.getState());
        }
    }

    static void postTabEvent(WebTab tab) {
        EventBus.post(new TabOnlyEvent(tab));
    }

    static void dispatchVisibilityChanged(WebTab tab, boolean shown) {
        tab.notifyVisibilityChanged(shown);
    }

    /**
     * The permission request's result reaches callback through LocationGrantHandler.
     */
    private static void requestLocationPermission(LoadCallback callback) {
        AppContext.getPermissionManager().request("android.permission.ACCESS_FINE_LOCATION",
                new LocationGrantHandler(callback), 2131296719);
    }

    /**
     * The interceptor ties each entry to kind while the new view takes the history.
     */
    private EntryList wrapWithBackend(BackendKind kind, EntryList history) {
        return interceptEntries(history, new BackendEntryInterceptor(this, kind));
    }

    /**
     * Only a change of renderer rebuilds the page view; within one renderer only the holder's kind
     * changes, and a visible view updates its desktop mode.
     */
    private void loadWithMode(String url, String referrer) {
        BackendKind kind = resolveLoadMode(url, referrer);
        if (kind.renderer != getBackendKind().renderer) {
            applyBackend(kind, getHistory(false));
        } else if (kind != getBackendKind()) {
            tabHolder.setBackendKind(kind);
            if (visible) {
                refreshView();
            }
        }
    }

    static EnumBytesMap tabGroupStateAt(WebTab tab, int index) {
        return tab.getTabGroupState(index);
    }

    /**
     * When timing is running (startTime above 0), reports the time elapsed since start in uptime
     * milliseconds together with the peak progress, then restarts or stops. Example: started at
     * uptime 1000 and reset at 4000, the event carries 3000. With start false both start stamps
     * become 0, which ends timing.
     */
    private void resetLoadTimer(boolean start) {
        long uptime = 0L;
        if (loadStats.startTime > 0L) {
            long elapsed = SystemClock.uptimeMillis() - loadStats.startUptime;
            EventBus.post(new TabTimingEvent(this, loadStats.startTime, elapsed, loadStats.maxProgress));
        }
        TimingSample timingSample = loadStats;
        timingSample.maxProgress = 0.0F;
        timingSample.startTime = start ? System.currentTimeMillis() : 0L;
        timingSample.startUptime = start ? SystemClock.uptimeMillis() : uptime;
    }

    /**
     * Uses the page's own history while a page exists and the stored history otherwise; live is
     * passed through to the page.
     */
    private EntryList getHistory(boolean live) {
        TabContentHolder holder = tabHolder;
        return interceptEntries(holder.content == null ? holder.history : holder.content.getHistory(live),
                new CurrentEntryInterceptor(this));
    }

    private TabSlot getOrCreateTabState(int index) {
        if (tabStates.get(index) == null) {
            tabStates.put(index, new TabSlot());
        }
        return tabStates.get(index);
    }

    private TabContent getSourceAt(int index) {
        TabSlot slot = tabStates.get(index);
        return slot != null ? slot.source : null;
    }

    /**
     * Drops the record waiting for the next navigation, so a stopped load never attaches it later.
     */
    private void finishLoad(boolean deselect) {
        takePendingDps();
        getActiveView().stopLoading();
        if (deselect) {
            setSelected(false);
        }
    }

    /**
     * Clears the scheduled flag; the result is always false.
     */
    static boolean clearDelayedCancel(WebTab tab) {
        tab.delayedCancelScheduled = false;
        return false;
    }

    private SavedTabData getLoadable(int index) {
        TabSlot slot = tabStates.get(index);
        return slot != null ? slot.savedPage : null;
    }

    /**
     * On hide, a pending deferred load is posted to the main thread, so it runs after the current
     * message.
     */
    private void notifyVisibilityChanged(boolean shown) {
        EventBus.post(new TabLoadStateEvent(this, shown));
        if (shown) {
            scrollCounter = 0;
        }
        if (!shown && pendingSubmit != null) {
            MainThread.post(pendingSubmit);
        }
    }

    private EnumBytesMap getTabGroupState(int index) {
        TabSlot slot = tabStates.get(index);
        return slot != null ? slot.backends : null;
    }

    /**
     * An url with an external target is routed away: the tab shows loading and posts the parsed
     * locator. The result is true even when the locator does not parse, so the caller skips normal
     * navigation.
     */
    private boolean handleSpecialUrl(String url) {
        String target = StringUtils.getExternalTarget(url);
        boolean handled;
        if (target != null) {
            showLoading();
            ContentLocator locator = ContentLocator.parse(target);
            if (locator != null) {
                EventBus.post(new FcmHolder(locator));
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private NavigationRecord getDps(int index) {
        TabSlot slot = tabStates.get(index);
        return slot != null ? slot.navigationRecord : null;
    }

    private void setOriginalUrl(String url) {
        currentUrl = url == null ? "" : url;
    }

    private PendingFeed getScrollState(int index) {
        TabSlot slot = tabStates.get(index);
        return slot != null ? slot.pendingFeed : null;
    }

    /**
     * Writes the display url, not currentUrl: normalized, then made readable; null gives "".
     */
    private void setCurrentUrl(String url) {
        currentTitleUrl = url != null ? StringUtils.toDisplayUrl(StringUtils.normalizeUrl(url)) : "";
    }

    /**
     * The offset is relative to the history's current index, and positions outside the list give
     * null. Example: index 2 of 3 entries with offset 1 gives position 3, so null.
     */
    private Entry getHistoryEntry(int offset) {
        EntryList history = getHistory(false);
        int position = history.getCurrentIndex() + offset;
        return position >= 0 && position < history.size() ? history.get(position) : null;
    }

    private void setCurrentTitle(String title) {
        currentTitle = title == null ? "" : title;
    }

    /**
     * Only prepares the backend for the target url; the caller still asks the view to move.
     */
    private void navigateToIndex(int offset) {
        Entry entry = getHistoryEntry(offset);
        if (entry != null) {
            loadWithMode(entry.getUrl(), null);
        }
    }

    private void postTitle(String title) {
        EventBus.post(new TabUrlEvent(this, title));
        EventBus.post(new TabTitleChangedEvent(this));
    }

    @Override
    public final boolean hasActiveSource() {
        return activePageState != null;
    }

    @Override
    public final boolean hasNavigationRecord() {
        return getDps(currentIndex) != null;
    }

    /**
     * True when the current entry has no primary url; otherwise false only when the normalized
     * committed url equals the record's primaryUrl.
     */
    @Override
    public final boolean isNotOnPrimaryUrl() {
        boolean result = true;
        if (hasPrimaryUrl()) {
            NavigationRecord record = getDps(currentIndex);
            if (record == null) {
                result = false;
            } else if (StringUtils.urlsEqual(record.primaryUrl, StringUtils.normalizeUrl(currentUrl))) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final boolean isOnPrimaryUrl() {
        return hasNavigationRecord() && !isNotOnPrimaryUrl();
    }

    @Override
    public final boolean hasPrimaryUrl() {
        NavigationRecord record = getDps(currentIndex);
        return record != null && !TextUtils.isEmpty(record.primaryUrl);
    }

    @Override
    public final String getPrimaryLabel() {
        NavigationRecord record = getDps(currentIndex);
        return record == null ? null : record.primaryLabel;
    }

    @Override
    public final String getSecondaryLabel() {
        NavigationRecord record = getDps(currentIndex);
        return record == null ? null : record.secondaryLabel;
    }

    @Override
    public final String getSecondaryUrl() {
        NavigationRecord record = getDps(currentIndex);
        return record == null ? null : record.secondaryUrl;
    }

    @Override
    public final String getPrimaryUrl() {
        NavigationRecord record = getDps(currentIndex);
        return record == null ? null : record.primaryUrl;
    }

    /**
     * Rebuilds the history with only the current entry's url replaced: an entry on a record host
     * gets the secondary url, any other gets the primary url. The page view is rebuilt for the new
     * url's backend and then reloaded.
     */
    @Override
    public final void switchNavigationUrl() {
        if (hasNavigationRecord() && hasPrimaryUrl()) {
            EntryList history = getHistory(true);
            EntryListImpl updated = new EntryListImpl(history.getCurrentIndex());
            for (int i = 0; i < history.size(); i++) {
                Entry entry = history.get(i);
                if (i != history.getCurrentIndex()) {
                    updated.add(entry);
                } else {
                    // Swap the current entry between the record's two urls
                    String url = specialDomains.contains(StringUtils.getHost(entry.getUrl()))
                            ? getDps(currentIndex).secondaryUrl : getDps(currentIndex).primaryUrl;
                    updated.add(new EntryImpl(entry.getId(), url, entry.getTitle(), null));
                }
            }
            applyBackend(resolveLoadMode(updated.get(updated.index).getUrl(), null), updated);
            getActiveView().reload();
        }
    }

    /**
     * While a load with a record is in flight, that load is wrapped as a deferred load and the
     * current one is stopped without deselecting the tab; the wrapper runs when the tab is hidden.
     * Otherwise, an entry away from its primary url is switched back.
     */
    @Override
    public final void applyNavigationRecord() {
        if (pendingDps != null && currentRequest != null) {
            pendingSubmit = new DeferredTabLoad(this, currentRequest, pendingDps, (byte) 0);
            finishLoad(false);
        } else if (hasNavigationRecord() && isNotOnPrimaryUrl()) {
            switchNavigationUrl();
        }
    }

    @Override
    public final boolean hasPendingSubmit() {
        return pendingSubmit != null;
    }

    @Override
    public final boolean hasPendingRecord() {
        return pendingDps != null;
    }

    @Override
    public final NavigationRecord getPendingRecord() {
        return pendingDps;
    }

    /**
     * Null while the tab is not selected; a replacement view's kind wins over the holder's.
     */
    @Override
    public final BackendKind getSelectedBackendKind() {
        return selected ? view != null ? view.getBackendKind() : getBackendKind() : null;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final int getLoadMode() {
        return loadMode;
    }

    @Override
    public final int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public final int getViewportHeight() {
        return viewportHeight;
    }

    /**
     * 0 while the tab has no page.
     */
    @Override
    public final long getContentId() {
        TabContentHolder holder = tabHolder;
        return holder.content != null ? holder.content.getTabId() : 0L;
    }

    @Override
    public final int getScrollCounter() {
        return scrollCounter;
    }

    @Override
    public final String getTitleUrl() {
        return currentTitleUrl;
    }

    @Override
    public final String getUrl() {
        return currentUrl;
    }

    @Override
    public final String getRequestedUrl() {
        return requestedUrl;
    }

    @Override
    public final String getCurrentSubtitle() {
        return currentSubtitle;
    }

    @Override
    public final BackendKind getBackendKindFor(String url, String referrer) {
        return tabManager.getBackendKindFor(url, referrer);
    }

    /**
     * Keeps the peak progress for the timing event, then checks whether a pending feed scroll
     * should fire.
     */
    @Override
    public final void setProgress(float progress) {
        TimingSample timingSample = loadStats;
        timingSample.maxProgress = Math.max(progress, timingSample.maxProgress);
        applyPendingScroll(progress);
    }

    /**
     * Backward moves clear the pending scroll, and any move drops the waiting record. skipPreview
     * is set when the target is not an internal page. Only a backward move to an external-target
     * url is routed away instead of navigated.
     */
    @Override
    public final void goToOffset(int offset) {
        Entry entry = getHistoryEntry(offset);
        if (entry != null) {
            if (offset < 0) {
                resetPendingPost();
            }
            takePendingDps();
            skipPreview = !isValidEntry(entry);
            if (offset >= 0 || !handleSpecialUrl(entry.getUrl())) {
                navigateToIndex(offset);
                getActiveView().goToOffset(offset);
            }
        }
    }

    /**
     * Changes are ignored while a replacement view exists and when the size did not change.
     */
    @Override
    public final void setViewport(int width, int height) {
        if ((viewportWidth != width || viewportHeight != height) && view == null) {
            viewportWidth = width;
            viewportHeight = height;
            notifyViewportSize(width, height);
            if (width == height) {
                setSelected(false);
            }
        }
    }

    /**
     * Geolocation and media consult allow and deny lists in settings; file picking has neither, so
     * it always prompts. An unknown type prompts with title and message id 0. Geolocation alone
     * can be switched off, which dismisses the request, and an allowed geolocation origin still
     * goes through the platform permission request.
     */
    @Override
    public final void requestPermission(int type, String origin, LoadCallback callback) {
        String denyList = null;
        boolean enabled = true;
        SettingsManager settings = AppEnvironment.getSettingsManager();
        int messageId;
        int titleId;
        String allowList;
        switch (type) {
            case PermissionType.GEOLOCATION:
                allowList = "geolocation_allow_list";
                denyList = "geolocation_deny_list";
                titleId = 2131296658;
                messageId = 2131296657;
                enabled = settings.getBoolean("geolocation");
                break;
            case PermissionType.MEDIA:
                allowList = "user_media_allow_list";
                denyList = "user_media_deny_list";
                titleId = 2131297146;
                messageId = 2131297145;
                break;
            case PermissionType.FILEPICK:
                titleId = 2131296789;
                messageId = 2131296788;
                allowList = null;
                break;
            default:
                messageId = 0;
                titleId = 0;
                allowList = null;
                break;
        }
        if (enabled) {
            if (allowList != null && settings.getStringSet(allowList, false).contains(origin)) {
                if (type == PermissionType.GEOLOCATION) {
                    requestLocationPermission(callback);
                } else {
                    callback.allow();
                }
            } else if (denyList != null && settings.getStringSet(denyList, false).contains(origin)) {
                callback.deny();
            } else {
                // The geolocation prompt wraps the callback so that a grant also passes the
                // platform permission request.
                LoadCallback promptCallback =
                        type == PermissionType.GEOLOCATION ? new LocationPermissionCallback(callback) : callback;
                showDialog(new SettingPromptDialog(titleId, messageId, origin, allowList, denyList, promptCallback));
            }
        } else {
            callback.dismiss();
        }
    }

    /**
     * Called when the page commits an entry. Example: with maxIndex 2, index 3 is a new entry, so
     * pendingDialog, pendingScroll and tabTitle reset and maxIndex becomes 3, while index 1 is a
     * revisit and keeps them. Order matters: the previous entry's saved data and record are read
     * before currentIndex moves.
     */
    @Override
    public final void onNavigated(int index, String url, String requestedUrl, String subtitle, String title,
            boolean restricted) {
        // A request is kept only while the committed url or requested url matches it; an unrelated
        // navigation forgets it.
        if (currentRequest != null && !TextUtils.equals(currentRequest.url, url)
                && !TextUtils.equals(currentRequest.url, requestedUrl)) {
            currentRequest = null;
        }
        boolean revisited;
        if (index <= maxIndex) {
            revisited = true;
        } else {
            revisited = false;
        }
        if (!revisited) {
            pendingDialog = false;
            pendingScroll = false;
            tabTitle = "";
        }
        maxIndex = Math.max(maxIndex, index);
        // Read before currentIndex changes, so this is the entry being left.
        SavedTabData previousLoadable = getCurrentLoadable();
        skipPreview = false;
        if (currentIndex != index) {
            NavigationRecord pending = takePendingDps();
            if (pending != null) {
                getOrCreateTabState(index).navigationRecord = pending;
            } else if (getOrCreateTabState(index).navigationRecord == null) {
                // Carry the previous entry's record over when staying on one of its hosts
                TabSlot previous = getOrCreateTabState(currentIndex);
                if (previous.navigationRecord != null) {
                    // translateUrl maps the new url onto the other url of the pair, so the new
                    // entry keeps a primary and secondary pair on the same hosts.
                    if (StringUtils.isSameHost(url, previous.navigationRecord.primaryUrl)) {
                        getOrCreateTabState(index).navigationRecord = new NavigationRecord(
                                previous.navigationRecord.primaryLabel, previous.navigationRecord.secondaryLabel, url,
                                StringUtils.translateUrl(previous.navigationRecord.primaryUrl, url,
                                        previous.navigationRecord.secondaryUrl));
                    } else if (StringUtils.isSameHost(url, previous.navigationRecord.secondaryUrl)) {
                        getOrCreateTabState(index).navigationRecord = new NavigationRecord(
                                previous.navigationRecord.primaryLabel, previous.navigationRecord.secondaryLabel,
                                StringUtils.translateUrl(previous.navigationRecord.secondaryUrl, url,
                                        previous.navigationRecord.primaryUrl), url);
                    }
                }
            }
            // Only a move to another entry restarts the timer; a re-commit of the same index keeps
            // the running sample.
            resetLoadTimer(true);
        }
        currentIndex = index;
        setOriginalUrl(url);
        this.requestedUrl = requestedUrl != null ? requestedUrl : "";
        currentSubtitle = subtitle == null ? "" : subtitle;
        setCurrentTitle(title);
        restrictedPage = restricted;
        // A committed navigation of a non-private tab is a visit (the history keeps web pages only).
        if (getPrivacyMode() != PrivacyMode.Private) {
            FileHistoryManager.getInstance().add(title == null ? "" : title, url, url);
            EventBus.post(new HistoryEvent(this, url, getCurrentSource()));
        }
        SavedTabData loadable = getLoadable(index);
        // An entry without saved data takes the search's data when the requested url is the search
        // url, or else data derived from the previous entry, and it stores the result in its slot.
        if (loadable == null) {
            if (searchLoadable != null && searchLoadable.value.equals(requestedUrl)) {
                loadable = searchLoadable.forUrl(url, false);
            }
            if (loadable == null && previousLoadable != null) {
                loadable = previousLoadable.forUrl(url, true);
            }
            if (loadable != null) {
                getOrCreateTabState(index).savedPage = loadable;
            }
        }
        currentLoadable = loadable;
        TabContent source = resolveSource(index, currentUrl);
        // The old source stops listening, and is hidden if visible, before the new one starts, so
        // at most one source reports to the tab.
        if (source != activePageState) {
            if (activePageState != null) {
                if (visible) {
                    activePageState.onHidden();
                }
                activePageState.setListener((TabSourceListener) null);
                activePageState = null;
            }
            if (source != null) {
                activePageState = source;
                activePageState.setListener(this);
                postTitle(getTitle());
                if (visible) {
                    activePageState.onShown();
                }
            }
        }
        if (visible) {
            tabManager.onTabUpdated(this);
        }
        NavigationSource navigationSource = getCurrentSource();
        int current = currentIndex;
        EventBus.post(new NavigationCommittedEvent(this, navigationSource, current, revisited));
        EventBus.post(new TabNavigatedEvent(this));
        postTitle(getTitle());
        notifyPageChanged();
        // A committed navigation ends any two-step deselection still running.
        cancelDelayedLoad();
    }

    /**
     * The view is only stored while a manager is attached.
     */
    @Override
    public final void setLoadingView(LoadingView view) {
        if (tabManager != null) {
            loadingView = new WeakReference<>(view);
        }
    }

    @Override
    public final void setPullSpinner(PullSpinner spinner) {
        pullSpinner = spinner;
        getView().setPullSpinner(spinner);
    }

    @Override
    public final void setSettingsChangeListener(SettingsChangeListener callback) {
        tabHolder.requestThumbnail(callback);
    }

    @Override
    public final void onPrivacyModeChanged(PrivacyMode mode) {
        // Only webview content is reset, and only when the mode really differs.
        if (getPrivacyMode() != mode && tabHolder.getBackendKind(true).renderer == RenderBackend.Webview) {
            tabHolder.resetContent();
        }
    }

    /**
     * Passing null tears the tab down: content and replacement view are dropped, sources are
     * detached from their slots, and a scheduled cancel is removed. With a manager and no pending
     * count, the stored history is rewritten so internal entries carry their source's current
     * title.
     */
    public final void setTabManager(TabManager manager) {
        if (manager == null) {
            tabHolder.resetContent();
            if (view != null) {
                view.destroy();
                view = null;
            }
            loadingView = null;
            for (int i = 0; i < tabStates.size(); i++) {
                TabSlot slot = tabStates.valueAt(i);
                if (slot.source != null) {
                    slot.source = null;
                }
            }
            activePageState = null;
            cancelDelayedLoad();
        }
        tabManager = manager;
        if (manager != null && tabHolder.getPendingCount() == 0) {
            // Sources are created once per url in this pass, so repeated internal urls share one
            // creation; an url whose provider is missing keeps its entry unchanged.
            Map<String, TabContent> sources = new HashMap<>();
            EntryList history = getHistory(true);
            EntryListImpl updated = new EntryListImpl(history.getCurrentIndex());
            for (int i = 0; i < history.size(); i++) {
                Entry entry = history.get(i);
                String url = entry.getUrl();
                if (StringUtils.isInternalUri(Uri.parse(url))) {
                    TabContent source = sources.get(url);
                    if (source == null) {
                        Uri uri = Uri.parse(url);
                        TabSource provider = tabManager.findSource(uri);
                        if (provider != null) {
                            source = provider.create(uri, getPrivacyMode() == PrivacyMode.Private);
                            sources.put(url, source);
                        }
                    }
                    if (source != null && !source.getTitle().equals(entry.getTitle())) {
                        updated.add(EntryImpl.withTitle(entry, source.getTitle()));
                        if (i == history.getCurrentIndex()) {
                            setCurrentTitle(source.getTitle());
                        }
                        continue;
                    }
                }
                updated.add(entry);
            }
            tabHolder.history = updated;
        }
    }

    @Override
    public final void openInNewView(TabChangeListener content) {
        // The new tab shares this tab's thumbnail manager and is attached to the same manager
        // before it opens.
        WebTab tab = new WebTab(content, tabStore);
        tab.setTabManager(tabManager);
        tabManager.openTab(this, tab, true);
    }

    @Override
    public final void openInBackground(NavigationTarget target, String first, String second) {
        tabManager.showDialog(this, new PlainDialog(target, first, second));
    }

    @Override
    public final void openLink(NavigationTarget target, String first, String second, String third) {
        tabManager.showDialog(this, new TextInputDialog(target, first, second, third));
    }

    @Override
    public final void openLink(NavigationTarget target, String text, boolean checked) {
        tabManager.showDialog(this, new ToggleMessageDialog(target, "", text, checked));
    }

    @Override
    public final void showDialog(ConfirmPrompt dialog) {
        tabManager.showDialog(this, dialog);
    }

    @Override
    public final void onTrimMemory(TrimLevel level, boolean first, boolean second) {
        // Only hidden tabs drop their thumbnails, and only at IMPORTANT trim level or above.
        if (!visible && level.isAtLeast(TrimLevel.IMPORTANT)) {
            releaseThumbnails(true);
        }
    }

    @Override
    public final void setUserData(Object data) {
        userData.put(1, data);
    }

    @Override
    public final void load(String url, String referrer, NavigationSource source) {
        load(url, referrer, source, null, null);
    }

    /**
     * Order matters: the old record is dropped before a new one is stored, and non-search loads
     * drop the saved data that search sets before it calls load. The load only starts at once for
     * a visible tab, a tab in the active privacy mode or an OBML url; otherwise the request stays
     * unhandled until setVisible posts it. tabManager must be attached, and url must be non-null
     * because it is trimmed.
     */
    @Override
    public final void load(String url, String referrer, NavigationSource source, String tag, NavigationRecord record) {
        captivePortal = source == NavigationSource.CaptivePortal;
        pendingSubmit = null;
        takePendingDps();
        if (record != null) {
            pendingDps = record;
            specialDomains.add(StringUtils.getHost(record.primaryUrl));
        }
        currentRequest = new LoadParams(url.trim(), referrer, source, tag);
        String previousUrl = requestedUrl;
        if (source != NavigationSource.SearchQuery) {
            currentLoadable = null;
        }
        String previousTitleUrl = currentTitleUrl;
        updateDisplayUrl(currentRequest.url);
        // The display url from before this load is kept, so deselecting the tab shows it again.
        pendingUrl = previousTitleUrl;
        if (visible || getPrivacyMode() == tabManager.getActivePrivacyMode()
                || resolveLoadMode(currentRequest.url, currentRequest.referrer) == BackendKind.OBML) {
            loadRequest(currentRequest);
        }
        lastLoadTime = System.currentTimeMillis();
        EventBus.post(new LoadStartedEvent(this, url.trim(), source, previousUrl, tag, record));
    }

    /**
     * With useListedEngine, the first engine that is visible, enabled and has an http url wins;
     * otherwise, or when none qualifies, the selected engine is used. When the saved data cannot
     * be built, nothing loads.
     */
    @Override
    public final void search(String query, boolean useListedEngine) {
        SearchEngine defaultEngine = SearchEngineManager.getInstance().getSelectedEngine();
        SearchEngine engine = null;
        if (useListedEngine) {
            for (SearchEngine candidate : (NewSearchBar.isEnabled()
                    ? SearchEngineManager.getInstance().getWebEngines()
                    : SearchEngineManager.getInstance().getEngineList())) {
                if (!candidate.isHidden() && !candidate.isDisabled() && StringUtils.isHttpUrl(candidate.getUrl())) {
                    engine = candidate;
                    break;
                }
            }
        }
        if (engine == null) {
            engine = defaultEngine;
        }
        String engineUrl = engine.getUrl();
        // The statistics count the searches by engine (those made with Google).
        EventBus.post(new HomescreenGoogleEvent(engine));
        getPrivacyMode();
        PrivacyMode privateMode = PrivacyMode.Private;
        String searchUrl = engine.buildSearchUrl(engineUrl, query);
        searchLoadable = currentLoadable = SavedTabData.of(engineUrl, searchUrl, query);
        if (searchLoadable != null) {
            load(searchUrl, null, NavigationSource.SearchQuery);
        }
    }

    /**
     * Nothing changes while a replacement view exists, apart from skipPreview. Example of
     * deselecting a web page with keep-tabs-in-memory off: the first time, a thumbnail is
     * requested and pendingCancel set; the next time, cancelRunnable is scheduled once, 10000 ms
     * later. onNavigated, reload and setTabManager(null) cancel that sequence.
     */
    @Override
    public final void setSelected(boolean selected) {
        if (this.selected != selected) {
            if (!selected) {
                skipPreview = false;
            }
            if (view == null) {
                if (!selected && this.selected && !AppEnvironment.getSettingsManager().keepTabsInMemory()
                        && !StringUtils.isInternalUri(Uri.parse(currentUrl)) && tabManager != null) {
                    if (pendingCancel) {
                        if (!delayedCancelScheduled) {
                            delayedCancelScheduled = true;
                            MainThread.postDelayed(cancelRunnable, 10000L);
                        }
                    } else {
                        pendingCancel = true;
                        tabHolder.requestThumbnail((SettingsChangeListener) null);
                    }
                }
                this.selected = selected;
                notifyVisibilityChanged(selected);
                if (!selected && pendingUrl != null) {
                    updateDisplayUrl(pendingUrl);
                }
            }
        }
    }

    /**
     * A hidden tab answers false with no data at once.
     */
    @Override
    public final void restoreState(String[] types, boolean capture, RestoreCallback callback) {
        if (visible) {
            tabManager.restoreState(types, capture, callback);
        } else {
            callback.onResult(false, null);
        }
    }

    /**
     * False for restricted pages and pages on their primary url. With an internal source, only
     * http pages outside private mode qualify; otherwise a page's default mode decides, and with
     * no page only private mode says false.
     */
    @Override
    public final boolean canSaveState() {
        boolean result = true;
        if (!restrictedPage && !isOnPrimaryUrl()) {
            if (activePageState == null) {
                TabContentHolder holder = tabHolder;
                if (holder.content != null) {
                    result = holder.content.isDefaultMode();
                } else if (holder.privacyMode == PrivacyMode.Private) {
                    result = false;
                }
            } else if (!StringUtils.isHttpUrl(activePageState.getUrl())
                    || getPrivacyMode() == PrivacyMode.Private) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final boolean handleEvent(TabFilter filter) {
        return tabManager.handleEvent(this, filter);
    }

    /**
     * True means the url was handled here and the page must not load it. Restricted debug urls are
     * blocked in OBML unless allowAllObml. Routers run first, the external router only when
     * external is set. A renderer change posts a task that reloads in a new view, while a kind
     * change within one renderer lets the page load the url itself.
     */
    @Override
    public final boolean navigate(String url, String referrer, boolean switchBackend, boolean external) {
        boolean handled = true;
        if (!Features.allowAllObml && getBackendKind() == BackendKind.OBML) {
            DebugMode mode = DebugMode.forUrl(url);
            if (mode != null && mode.restricted) {
                return handled;
            }
        }
        if (!UrlRouter.route(url, referrer, this) && (!external || !UrlRouter.routeExternally(url, referrer))) {
            if (!switchBackend) {
                handled = false;
            } else {
                BackendKind kind = resolveLoadMode(url, referrer);
                if (kind.renderer != getBackendKind().renderer) {
                    NavigationSource source = getCurrentSource();
                    MainThread.post(new BackendSwitchTask(this, url, referrer, source));
                } else {
                    if (kind != getBackendKind()) {
                        tabHolder.setBackendKind(kind);
                        if (visible) {
                            refreshView();
                        }
                    }
                    handled = false;
                }
            }
        }
        return handled;
    }

    @Override
    public final boolean isPendingDialog() {
        return pendingDialog;
    }

    @Override
    public final String getTitle() {
        return activePageState != null ? activePageState.getTitle() : currentTitle;
    }

    @Override
    public final String getDisplayTitle() {
        String title = getTitle();
        return TextUtils.isEmpty(title) ? StringUtils.formatUrlForTitle(currentTitleUrl) : title;
    }

    /**
     * A cache hit is retained by setMainPageThumb and the lookup's reference released, so the tab
     * holds one reference. cached=true means no second thumbnail is derived.
     */
    @Override
    public final CachedBitmap getMainThumbnail() {
        if (mainPageThumb == null) {
            CachedBitmap cached = tabStore.smallCache.lookup(this);
            if (cached != null) {
                setMainPageThumb(cached, true);
                cached.release();
            }
        }
        return mainPageThumb;
    }

    /**
     * The lookup result is stored as returned; no extra retain is taken here.
     */
    @Override
    public final CachedBitmap getTabThumbnail() {
        if (secondPageThumb == null) {
            secondPageThumb = tabStore.bitmapCache.lookup(this);
        }
        return secondPageThumb;
    }

    /**
     * Creates the page lazily from the holder's owner's manager with the holder's current kind and
     * privacy mode, so a manager must be attached.
     */
    @Override
    public final TabChangeListener getView() {
        TabContentHolder holder = tabHolder;
        if (holder.content == null) {
            holder.setContent(holder.owner.tabManager.createView(holder.getBackendKind(true), holder.privacyMode));
        }
        return holder.content;
    }

    @Override
    public final CacheKey saveState() {
        EntryList history = getOrCreateHistory();
        // The entries' current states are stored in their slots first, so the saved entries carry
        // them.
        assignBackends(tabHolder.getBackendKind(true), history);
        int count = history.size();
        TabHistory state = new TabHistory();
        state.groupId = windowId;
        state.title = tabTitle;
        state.entries = new ArrayList<>();
        state.index = history.getCurrentIndex();
        for (int i = 0; i < count; i++) {
            Entry entry = history.get(i);
            getSourceAt(entry.getId());
            SavedTabData savedPage = getLoadable(entry.getId());
            EnumBytesMap backends = getTabGroupState(entry.getId());
            NavigationRecord record = getDps(entry.getId());
            PendingFeed feed = getScrollState(entry.getId());
            state.entries.add(new TabEntry(entry.getUrl(), entry.getTitle(), backends, savedPage, record, feed));
            // A negative current index is replaced by each added entry in turn, so it ends on the
            // last one. Example: index -1 with three entries saves index 2.
            if (state.index == i || state.index < 0) {
                state.index = state.entries.size() - 1;
            }
        }
        return state.entries.size() == 0 ? null : state;
    }

    @Override
    public final boolean shouldSkipPreview() {
        return skipPreview;
    }

    @Override
    public final boolean isMarked() {
        return marked;
    }

    @Override
    public final void mark() {
        marked = true;
    }

    @Override
    public final Object getUserData() {
        return userData.get(1);
    }

    @Override
    public final SavedTabData getSavedData() {
        return currentLoadable;
    }

    @Override
    public final int getWindowId() {
        return windowId;
    }

    /**
     * An internal source stops itself; otherwise the page view stops.
     */
    @Override
    public final void cancelLoading() {
        if (activePageState != null) {
            activePageState.stop();
        } else {
            getView().stopLoading();
        }
    }

    /**
     * A replacement view is adopted first, so the clear reaches the view the user sees; without a
     * page, the stored history keeps only its current entry via moveToFront. Slots are then
     * rebuilt to match.
     */
    @Override
    public final void clearHistory() {
        if (view != null) {
            detachView();
        }
        TabContentHolder holder = tabHolder;
        if (holder.content != null) {
            holder.content.clearHistory();
        } else if (holder.history != null) {
            holder.history.moveToFront();
        }
        holder.owner.notifyPageChanged();
        rebuildTabStates(getHistory(false));
    }

    @Override
    public final EntryList getHistorySnapshot() {
        return getHistory(false);
    }

    @Override
    public final boolean isCaptivePortal() {
        return captivePortal;
    }

    @Override
    public final void clearCaptivePortal() {
        if (captivePortal) {
            captivePortal = false;
        }
    }

    /**
     * The manager hears about resume and pause only for the visible tab; onPause does nothing
     * unless resumed was set.
     */
    @Override
    public final void onResume() {
        resumed = true;
        if (visible) {
            tabManager.onTabResumed();
        }
    }

    @Override
    public final void onPause() {
        if (resumed) {
            resumed = false;
            if (visible) {
                tabManager.onTabPaused();
            }
        }
    }

    /**
     * Lower means more important: -1 for the visible tab, 0 for a hidden tab that is not loading
     * and is selected or has no internal source, 1 otherwise. Example: a hidden tab still loading
     * gets 1.
     */
    public final int getPriority() {
        int priority = 1;
        if (visible) {
            priority = -1;
        } else if (!isLoading() && (!hasActiveSource() || selected)) {
            priority = 0;
        }
        return priority;
    }

    /**
     * Like goToOffset(-1), but the view's goBack performs the move.
     */
    @Override
    public final void goBack() {
        Entry entry = getHistoryEntry(-1);
        if (entry != null) {
            resetPendingPost();
            takePendingDps();
            skipPreview = !isValidEntry(entry);
            if (!handleSpecialUrl(entry.getUrl())) {
                navigateToIndex(-1);
                getActiveView().goBack();
            }
        }
    }

    @Override
    public final void openLink(NavigationTarget target, String first, String second) {
        tabManager.showDialog(this, new SimpleMessageDialog(target, first, second));
    }

    /**
     * Chooses what to show for url: placeholders show the committed url, and a local saved page
     * shows its original url or nothing. On a record host, a pending or stored record's primary
     * url shows nothing, and the primary page shows its secondary url. Saved data is then picked
     * by matching url: search data first, then the entry's own.
     */
    @Override
    public final void updateDisplayUrl(String url) {
        if (StringUtils.isPlaceholderUrl(url)) {
            url = currentUrl;
        } else if (FavoriteManager.getInstance().isLocalUrl(url)) {
            SavedPage entry = FavoriteManager.getInstance().findSavedPage(url);
            if (entry != null) {
                url = entry.getOriginalUrl();
            } else {
                url = "";
            }
        } else if (specialDomains.contains(StringUtils.getHost(url))) {
            if (pendingDps != null && pendingDps.primaryUrl.equals(url)) {
                url = "";
            } else if (!isOnPrimaryUrl()) {
                for (int i = 0; i < tabStates.size(); i++) {
                    TabSlot slot = tabStates.valueAt(i);
                    if (slot.navigationRecord != null && slot.navigationRecord.primaryUrl.equals(url)) {
                        url = "";
                        break;
                    }
                }
            } else {
                url = getDps(currentIndex).secondaryUrl;
            }
        }
        pendingUrl = null;
        setCurrentUrl(url);
        SavedTabData loadable = getCurrentLoadable();
        if (searchLoadable != null && searchLoadable.value.equals(url)) {
            currentLoadable = searchLoadable;
        } else if (loadable != null && loadable.value.equals(url)) {
            currentLoadable = loadable;
        } else if (currentUrl.equals(url)) {
            currentLoadable = null;
        }
        String titleUrl = currentTitleUrl;
        EventBus.post(new TabUrlEvent(this, titleUrl));
    }

    @Override
    public final void notifyManagerState(boolean state) {
        tabManager.notifyManagerState(state);
    }

    @Override
    public final boolean canGoBackOrForward(int steps) {
        return getActiveView().canGoBackOrForward(steps);
    }

    @Override
    public final void setLoadMode(int mode) {
        loadMode = mode;
        EventBus.post(new LoadModeEvent(this, mode));
    }

    @Override
    public final void setTitle(String title) {
        setCurrentTitle(title);
        postTitle(getTitle());
    }

    /**
     * The view changes visibility before sources and timing, and a pending request is posted
     * rather than run, so it loads after this call returns.
     */
    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        getView().setVisible(visible);
        if (visible) {
            refreshView();
        }
        if (visible) {
            lastLoadTime = System.currentTimeMillis();
            if (activePageState != null) {
                activePageState.onShown();
            }
            EventBus.post(new PlainTabWrapper(this));
        } else if (activePageState != null) {
            activePageState.onHidden();
        }
        resetLoadTimer(visible);
        if (visible && currentRequest != null && !currentRequest.handled) {
            MainThread.post(new PendingRequestLoader(this));
        }
        if (resumed) {
            if (this.visible) {
                tabManager.onTabResumed();
            } else {
                tabManager.onTabPaused();
            }
        }
        applyPendingScroll(0.0F);
    }

    @Override
    public final boolean canGoBack() {
        return getActiveView().canGoBack();
    }

    @Override
    public final void notifyTitle(String title) {
        postTitle(title);
    }

    /**
     * Passing false keeps the tab thumbnail and drops only the main one.
     */
    @Override
    public final void releaseThumbnails(boolean includeTabThumbnail) {
        if (mainPageThumb != null) {
            mainPageThumb.release();
            mainPageThumb = null;
        }
        if (includeTabThumbnail && secondPageThumb != null) {
            secondPageThumb.release();
            secondPageThumb = null;
        }
    }

    @Override
    public final boolean canGoForward() {
        return getActiveView().canGoForward();
    }

    @Override
    public final boolean hasNavigationRecordAt(int index) {
        return getDps(index) != null;
    }

    @Override
    public final void stopLoading() {
        finishLoad(true);
    }

    @Override
    public final void addScrollCount(int count) {
        scrollCounter += count;
    }

    @Override
    public final void setUrl(String url) {
        currentUrl = url;
    }

    @Override
    public final void reload() {
        takePendingDps();
        // The page reports no navigation for a reload of its entry: the reload starts the
        // trimming over as a navigation does, so its load end takes a new thumbnail.
        cancelDelayedLoad();
        if (activePageState != null) {
            // An internal source reloads itself; otherwise the current entry reloads, and only
            // with no history is the last request loaded again without its record.
            activePageState.reload();
        } else if (!reloadFromHistory() && currentRequest != null) {
            load(currentRequest.url, null, currentRequest.source, currentRequest.tag, null);
        }
    }

    @Override
    public final boolean isReady() {
        return getView().canGoBackOrForward(0);
    }

    @Override
    public final boolean isTabTitle(String key) {
        // An empty key matches only a tab whose committed url is empty too.
        return StringUtils.isEmptyUrl(key) ? StringUtils.isEmptyUrl(currentUrl) : key.equals(tabTitle);
    }

    @Override
    public final boolean isLoading() {
        return getView().isLoading();
    }

    @Override
    public final boolean matchesKey(String key) {
        return key.equals(this.tabKey);
    }

    @Override
    public final boolean matchesUrl(String url) {
        // On the primary page the display url is compared, otherwise the committed url.
        String reference = isOnPrimaryUrl() ? currentTitleUrl : currentUrl;
        return StringUtils.matchesUrl(url, reference);
    }

    @Override
    public final void destroy() {
        // Reports and stops the timing sample before detaching from the manager.
        resetLoadTimer(false);
        setTabManager((TabManager) null);
    }

    /**
     * Both only act while a page exists, and pair hide with stopping the timer and show with
     * restarting it.
     */
    @Override
    public final void pauseContent() {
        TabContentHolder holder = tabHolder;
        if (holder.content != null) {
            WebTab owner = holder.owner;
            owner.getView().onHide();
            owner.resetLoadTimer(false);
        }
    }

    @Override
    public final void resumeContent() {
        TabContentHolder holder = tabHolder;
        if (holder.content != null) {
            WebTab owner = holder.owner;
            owner.getView().onShow();
            owner.resetLoadTimer(true);
        }
    }

    @Override
    public final BackendKind getBackendKind() {
        return tabHolder.getBackendKind(true);
    }

    @Override
    public final PrivacyMode getPrivacyMode() {
        TabContentHolder holder = tabHolder;
        // The page's own mode wins over the holder's once a page exists.
        return holder.content != null ? holder.content.getPrivacyMode() : holder.privacyMode;
    }

    @Override
    public final boolean isSecure() {
        return secure;
    }

    @Override
    public final void notifyChanged() {
        notifyPageChanged();
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void showLoading() {
        EventBus.post(new LoadingEvent(this));
    }

    @Override
    public final void requestTabsUpdate() {
        tabManager.updateTabs();
    }

    @Override
    public final Tab asTab() {
        return this;
    }

    @Override
    public final Tab getTab() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return selected;
    }

    @Override
    public final boolean isExternal() {
        return false;
    }

    @Override
    public final TabContent getActiveSource() {
        return activePageState;
    }

    // The members of Tab, TabController and TabListener under the names their callers give them.

    @Override
    public final String getOriginalUrl() {
        // Returns requestedUrl, the url the page asked for, not the committed currentUrl.
        return getRequestedUrl();
    }

    @Override
    public final String getDisplayUrl() {
        return getTitleUrl();
    }

    @Override
    public final String getHost() {
        // Host of the committed url, not of the display url.
        return StringUtils.getHost(currentUrl);
    }

    @Override
    public final BackendKind getBackend() {
        return getBackendKind();
    }

    @Override
    public final NavigationRecord getCurrentRecord() {
        return getDps(currentIndex);
    }

    @Override
    public final int getEntryCount() {
        return getHistory(false).size();
    }

    @Override
    public final int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public final long getLastAccessTime() {
        return lastLoadTime;
    }

    /** The query of the search the current page came from, or null. */
    @Override
    public final String getSearchQuery() {
        return currentLoadable != null ? currentLoadable.name : null;
    }

    @Override
    public final String getReferrer() {
        return currentRequest != null ? currentRequest.referrer : null;
    }

    @Override
    public final BackendKind resolveBackend(String url, String referrer) {
        return resolveLoadMode(url, referrer);
    }

    @Override
    public final void setPrivacyMode(PrivacyMode mode) {
        onPrivacyModeChanged(mode);
    }

    @Override
    public final CachedBitmap getThumbnail() {
        return getTabThumbnail();
    }

    @Override
    public final TabChangeListener getDocument() {
        return getView();
    }

    @Override
    public final CacheKey getCacheKey() {
        return saveState();
    }

    @Override
    public final int getIdentity() {
        return windowId;
    }

    @Override
    public final EntryList getEntries() {
        return getHistorySnapshot();
    }

    @Override
    public final void onShown() {
        setVisible(true);
    }

    @Override
    public final void onHidden() {
        setVisible(false);
    }

    @Override
    public final void onDestroyed() {
        destroy();
    }

    @Override
    public final boolean canGoToIndex(int index) {
        // Converts an absolute index to an offset. Example: index 1 with currentIndex 3 asks for
        // -2.
        return canGoBackOrForward(index - currentIndex);
    }

    @Override
    public final void goToIndex(int index) {
        goToOffset(index - currentIndex);
    }

    /** The page's url changed: the omnibar shows it. */
    @Override
    public final void setPendingUrl(String url) {
        updateDisplayUrl(url);
    }

    @Override
    public final void closeTab() {
        tabManager.closeTab(this);
    }

    @Override
    public final boolean getActive() {
        return selected;
    }

    @Override
    public final boolean isIncognito() {
        return getPrivacyMode() == PrivacyMode.Private;
    }

    @Override
    public final void openUrl(String url, String referrer, NavigationSource source) {
        load(url, referrer, source);
    }

    @Override
    public final void attachPullSpinner(PullSpinner pullSpinner) {
        setPullSpinner(pullSpinner);
    }

    @Override
    public final void stop() {
        stopLoading();
    }

    @Override
    public final void showConfirmPrompt(ConfirmPrompt prompt) {
        showDialog(prompt);
    }

    @Override
    public final void setActive(boolean active) {
        setSelected(active);
    }

    @Override
    public final void setPendingTitle(String title) {
        setTitle(title);
    }

    @Override
    public final void setPendingMode(int mode) {
        setLoadMode(mode);
    }

    @Override
    public final void setTrafficData(Object data) {
        setUserData(data);
    }

    @Override
    public final boolean acceptsUrl(String requested) {
        return isTabTitle(requested);
    }

    @Override
    public final void loadUrl(String query, boolean useListedEngine) {
        search(query, useListedEngine);
    }

    @Override
    public final CachedBitmap getHistoryBitmap() {
        return getMainThumbnail();
    }

    /** Whether the current entry came with a navigation record (an article opened from a feed). */
    @Override
    public final boolean isPinned() {
        return hasNavigationRecord();
    }

    // TabListener's names for the page's calls above.

    @Override
    public final void loadPage(int type, String origin, LoadCallback callback) {
        requestPermission(type, origin, callback);
    }

    @Override
    public final void loadPage(int index, String url, String requestedUrl, String subtitle, String title,
            boolean restricted) {
        onNavigated(index, url, requestedUrl, subtitle, title, restricted);
    }

    @Override
    public final void setListener(TabChangeListener content) {
        openInNewView(content);
    }

    @Override
    public final void onZoom(float progress) {
        setProgress(progress);
    }

    /**
     * Only setEngine writes it; search does not read it.
     */
    private SearchEngine searchEngine;

    @Override
    public final SearchEngine getSearchEngine() {
        return searchEngine;
    }

    @Override
    public final void setEngine(SearchEngine engine) {
        searchEngine = engine;
    }

    /** The tab this one was opened from; BrowserFragment sets it. */
    public Tab opener;

    /** The page's lock icon state, as the page last set it. */
    private boolean secure;

    @Override
    public final void setSecure(boolean locked) {
        secure = locked;
    }

    /** A page's permission sheet shows over the browser (BrowserActivity's sheet manager). */
    @Override
    public final void showPermissionPrompt(SheetDescriptor prompt) {
        EventBus.post(new SheetHolder(prompt));
    }

    /** Pages do not report their showing: the tab shows and hides its page itself (setVisible). */
    @Override
    public final void onShow() {
    }

    /** No page hands the tab an activity-result callback: createCallback is the page's own. */
    @Override
    public final void setCallback(TitledItem callback) {
    }

    /** A closed tab has left its manager (destroy drops it). */
    @Override
    public final boolean isClosed() {
        return tabManager == null;
    }

    /** The page of the tab is gone (dropped or crashed) until getView makes a new one. */
    @Override
    public final boolean isCrashed() {
        return tabHolder.content == null;
    }

    /** A suspended tab has no page loaded (it was dropped to save memory) until it is shown. */
    @Override
    public final boolean isSuspended() {
        return tabHolder.content == null;
    }

    @Override
    public final Tab getOpener() {
        return opener;
    }

    @Override
    public final NavigationSource getOrigin() {
        return currentRequest != null ? currentRequest.source : null;
    }

    /** The current load's progress in percent. */
    @Override
    public final int getProgress() {
        return loadProgress;
    }

    private int loadProgress;

    @Override
    public final void setProgress(int progress, int max) {
        // Example: progress 30 of max 120 gives 25; a max of 0 or below gives 0.
        loadProgress = max > 0 ? progress * 100 / max : 0;
        EventBus.post(new TabRangeEvent(this, progress, max));
    }

    /** Tab's name for load (the typed-URL path): the first argument is the referrer. */
    @Override
    public final void navigate(String referrer, String url, NavigationSource source, String tag, NavigationRecord record) {
        // Parameters arrive referrer first and are reordered for load.
        load(url, referrer, source, tag, record);
    }

    /** The page makes the activity-result callback for a picked item. */
    @Override
    public final ActivityCallback openDialog(CallbackRegistry registry, TitledItem item) {
        return getView().createCallback(registry, item);
    }

    /** Moves to the history entry at index. */
    @Override
    public final void setCurrentIndex(int index) {
        // Converts the absolute index to an offset from currentIndex, so the move runs through
        // goToOffset's checks.
        goToOffset(index - currentIndex);
    }
}
