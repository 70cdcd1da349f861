package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.ralralor.appcloner.classes.R;
import com.opera.android.Dimmer;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.custom_views.PhotoView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.defaultbrowser.ClearDefaultBrowserPopup;
import com.opera.android.defaultbrowser.DefaultBrowserPopup;
import com.opera.android.defaultbrowser.DefaultBrowserSetAlwaysPopup;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;
import com.opera.android.qr.QrScanView;
import com.opera.android.search.GooglePromoPopup;
import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.NewsSettingsFragment;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class MainActivityEventHandler extends BaseEventHandler {
    /**
     * The single activity every handler acts on; it is assigned once in the constructor and never
     * replaced, and the anonymous runnables below reach it through MainActivityEventHandler.this.
     */
    final BrowserActivity activity;
    /**
     * Set only by the ActivateEvent handler when it has to open a fresh start-page tab. The
     * PlainTabWrapper handler runs it after applying the shown tab's state and then sets it back
     * to null, so the queued omnibar reset runs once, after the tab it was waiting for is on
     * screen.
     */
    private Runnable pendingAction;

    private MainActivityEventHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is never read; this constructor just forwards to the private one, so both
     * produce the same handler.
     */
    MainActivityEventHandler(BrowserActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Returns the UI to a plain page view: popBackStack with a null name and flag 1
     * (POP_BACK_STACK_INCLUSIVE) pops every back-stack entry, then find-in-page closes, focus
     * moves to the content, the menu closes at once and the overlay hides. Shared by the
     * ActivateEvent and RunnableHolder handlers and ItemType values 11 and 12.
     */
    private void resetUi() {
        this.activity.getBackStack().popBackStack(null, 1);
        this.activity.closeFindInPageIfVisible();
        this.activity.focusContent();
        this.activity.closeMenuNow();
        this.activity.hideOverlay();
    }

    /**
     * Shared by applyTabState and the TabIndexEvent handler, so both paths select the tab the same
     * way through the activity.
     */
    private void setCurrentTab(int index) {
        this.activity.selectTab(index);
    }

    /**
     * Makes the activity reflect a tab: chooses the search engine to select, copies the tab's
     * content state, shows its URL and index, restyles the private-mode views when the mode flips
     * and, when loadContent is true, refreshes loading, progress and omnibar. The PlainTabWrapper
     * handler calls it with true when a tab is shown, the TabModeEvent handler with false when a
     * visible tab only changes mode.
     */
    private void applyTabState(Tab tab, boolean loadContent) {
        SavedTabData savedTabData = tab.getSavedData();
        SearchEngine searchEngine;
        // First choice is the engine named in the tab's saved data, decoded through TabTypeCodec;
        // with no saved data, or a name the manager does not find, the choice starts as null.
        if (savedTabData != null) {
            searchEngine = SearchEngineManager.getInstance().findEngine(TabTypeCodec.decode(savedTabData.serialized));
        } else {
            searchEngine = null;
        }
        // A missing or disabled saved engine falls back to the tab's own engine, except in the
        // state-only case (loadContent false) with NewSearchBar enabled on a tab whose URL is
        // empty, where it stays null. Example: a fresh blank tab reached through TabModeEvent
        // skips its own engine and ends with the default engine below.
        if (searchEngine == null || searchEngine.isDisabled()) {
            if (!loadContent && NewSearchBar.isEnabled() && StringUtils.isEmpty(tab.getUrl())) {
                searchEngine = null;
            } else {
                searchEngine = tab.getSearchEngine();
            }
        }
        // Anything still null or disabled is replaced by the manager's default engine, so a
        // disabled engine is never passed to setSelectedEngine from here.
        SearchEngine selectedEngine = searchEngine == null || searchEngine.isDisabled()
                ? SearchEngineManager.getInstance().getDefaultEngine() : searchEngine;
        SearchEngineManager.getInstance().setSelectedEngine(selectedEngine);
        // The activity's content state follows the shown tab; the TabDescriptor, ToggleState and
        // TabLoadStateEvent paths read or overwrite this same field.
        this.activity.state = tab.getState();
        BrowserActivity.showTabUrl(this.activity, tab);
        setCurrentTab(tab.getIndex());
        boolean isPrivate = tab.getPrivacyMode() == PrivacyMode.Private;
        ActionBar actionBar = this.activity.actionBar;
        // The five action-bar buttons, the icons and the drawable state are only restyled when the
        // privacy mode actually changes, so moving between two tabs of the same mode does no
        // action-bar view work; the bottom bar and omnibar below are told the mode every time.
        if (isPrivate != actionBar.privateMode) {
            actionBar.privateMode = isPrivate;
            ((StylingImageButton) actionBar.findViewById(2131755291)).setPrivateMode(isPrivate);
            ((StylingImageButton) actionBar.findViewById(2131755843)).setPrivateMode(isPrivate);
            ((StylingImageButton) actionBar.findViewById(2131755844)).setPrivateMode(isPrivate);
            ((StylingImageButton) actionBar.findViewById(2131755854)).setPrivateMode(isPrivate);
            ((StylingImageButton) actionBar.findViewById(2131755855)).setPrivateMode(isPrivate);
            actionBar.updateIcons();
            actionBar.refreshDrawableState();
        }
        this.activity.bottomNavigationBar.setPrivateMode(isPrivate);
        this.activity.getOmniBar().setPrivate(isPrivate);
        // Only a tab being shown refreshes the loading UI; loadTabContent gets false as the value
        // forwarded to showProgress, where the TabLoadStateEvent handler forwards true.
        if (loadContent) {
            loadTabContent(tab, false);
            this.activity.updateProgressBarColor();
            this.activity.getOmniBar().update();
        }
    }

    /**
     * Opens a finished download through BrowserActivity.openDownload when the item has autoOpen
     * set, unless the topmost back-stack entry is named "media_fragment_tag". With an empty back
     * stack that check is skipped and autoOpen alone decides. Called for downloads that arrive
     * already COMPLETED and for those that change to COMPLETED.
     */
    private void openDownloadedMedia(DownloadItem item) {
        FragmentManager backStack = this.activity.getBackStack();
        boolean openingMediaView = false;
        int backstackCount = backStack.getBackStackEntryCount();
        if (backstackCount > 0) {
            openingMediaView = "media_fragment_tag".equals(backStack.getBackStackEntryAt(backstackCount - 1).getName());
        }
        if (item.autoOpen && !openingMediaView) {
            BrowserActivity.openDownload(this.activity, item);
        }
    }

    /**
     * Resolves a content-hub card URL. A deep link in the default privacy mode may open a news
     * category directly by posting a NewsArticleRequest; otherwise navigation goes to the link's
     * "fallback" parameter, or to a fixed default URL when that parameter fails the checks. A URL
     * that is not a deep link is navigated to as is. Every path that does not return early posts a
     * NavigationRequest with source Favorite.
     */
    private static void handleNewsDeeplink(String fallbackUrl) {
        String str;
        if (StringUtils.isDeepLink(fallbackUrl)) {
            Uri deeplinkUri = Uri.parse(fallbackUrl);
            if (AppEnvironment.getTabManager().getActivePrivacyMode() == PrivacyMode.Default) {
                VideoCapability feed = null;
                // The category comes from the "category" parameter, or, when that is empty, from a
                // parameter named after the active feed source, "newsfeed" or "discover". Any
                // other source leaves feed null, which always leads to the fallback URL.
                String category = StringUtils.getParam(deeplinkUri, "category");
                NewsSource feedType = AppEnvironment.getFeatureManager().getSource();
                switch (feedType) {
                    case NewsFeed:
                        feed = AppContext.getNewsFeeds().getNewsFeed();
                        if (TextUtils.isEmpty(category)) {
                            category = StringUtils.getParam(deeplinkUri, "newsfeed");
                        }
                        break;
                    case Discover:
                        feed = AppContext.getNewsFeeds().getDiscoverFeed();
                        if (TextUtils.isEmpty(category)) {
                            category = StringUtils.getParam(deeplinkUri, "discover");
                        }
                        break;
                    default:
                        break;
                }
                // The category opens directly only when a feed exists, the category is non-empty,
                // and either the feed already has it or add is true and the category is visible.
                // Example: with add=true a visible category the feed lacks passes; the same link
                // with add=false falls through to the fallback.
                boolean add = deeplinkUri.getBooleanQueryParameter("add", false);
                if (!(feed == null || TextUtils.isEmpty(category) || (!feed.hasCategory(category) && (!add || !feed.isCategoryVisible(category))))) {
                    EventBus.post(new NewsArticleRequest(feedType, category, add));
                    return;
                }
            }
            String fallbackUrl2 = StringUtils.getParam(deeplinkUri, "fallback");
            String query = deeplinkUri.getQuery();
            // The fallback must appear at the very end of the raw query string, so it has to be
            // the last parameter, and it must be a valid URL. If it is missing, misplaced or
            // invalid, the whole link is reported to CrashReporter and navigation goes to a fixed
            // default URL instead.
            if (fallbackUrl2 == null || query == null || !query.endsWith(fallbackUrl2) || !StringUtils.isValidUrl(fallbackUrl2)) {
                CrashReporter.reportException(new Exception("Bad fallback URL from news speed-dial deeplink, URL: " + fallbackUrl));
                str = "https://www.browser.example";
            } else {
                str = fallbackUrl2;
            }
        } else {
            str = fallbackUrl;
        }
        NavigationRequestBuilder builder = NavigationRequest.forUrl(str);
        builder.source = NavigationSource.Favorite;
        EventBus.post(builder.build());
    }

    /**
     * Syncs the loading indicators to a tab: the activity's content state, the omnibar loading
     * flag taken from isSuspended, a bottom-bar refresh, and the progress bar from the tab's
     * progress out of 100, with sendEvent forwarded to showProgress.
     */
    private void loadTabContent(Tab tab, boolean sendEvent) {
        this.activity.state = tab.getState();
        this.activity.omniBar.setLoading(tab.isSuspended());
        BottomNavigationBar bottomNavigationBar = this.activity.bottomNavigationBar;
        tab.isSuspended();
        bottomNavigationBar.refresh();
        BrowserActivity.showProgress(this.activity, tab.getProgress(), 100, sendEvent);
    }

    @Override
    @EventSubscriber
    public final void onEvent(TitleEvent event) {
        Tab tab = this.activity.tabManager.getActiveTab();
        // Opens the event's text when it has any, otherwise the active tab's title, together with
        // that tab's URL and origin.
        this.activity.openUrl(TextUtils.isEmpty(event.text) ? tab.getTitle() : event.text, tab.getUrl(), tab.getOrigin());
    }

    @Override
    @EventSubscriber
    public final void onEvent(LoadUrlEvent event) {
        // With a target the URL opens there through openUrlInTab with the event's source; with no
        // target nothing is opened and the URL is only copied to the clipboard.
        if (event.target != null) {
            this.activity.openUrlInTab(event.url, event.target, null, event.source);
        } else {
            this.activity.copyUrlToClipboard(event.url);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ActivateEvent event) {
        // focusLocked stays true from here until the reset runnable clears it, which may be much
        // later: after the new tab is shown through pendingAction, or after the action bar's first
        // layout.
        this.activity.focusLocked = true;
        resetUi();
        final Runnable reset = new Runnable() {
            public final void run() {
                MainActivityEventHandler.this.activity.getOmniBar().reset();
                MainActivityEventHandler.this.activity.actionBar.setMode(MainActivityEventHandler.this.activity.getOmniBar().getMode());
                MainActivityEventHandler.this.activity.focusLocked = false;
            }
        };
        Tab tab = this.activity.tabManager.getActiveTab();
        // A tab with no opener, or a suspended one, is replaced by a foreground navigation to the
        // start URL; the reset is parked in pendingAction so it runs only when the PlainTabWrapper
        // handler shows the resulting tab. reuseLastMode chooses between copying the last active
        // browser mode and the default mode.
        if (tab.getOpener() == null || tab.isSuspended()) {
            this.pendingAction = reset;
            NavigationRequestBuilder builder = NavigationRequest.forUrl(BrowserActivity.startUrl()).setForeground(true);
            builder.browserMode = event.reuseLastMode ? BrowserModeChoice.SAME_AS_LAST_ACTIVE : BrowserModeChoice.DEFAULT;
            builder.source = NavigationSource.UiLink;
            EventBus.post(builder.build());
            return;
        }
        ActionBar actionBar = this.activity.actionBar;
        // Otherwise the reset runs at once if the action bar has been laid out, or is handed to
        // the bar as its pendingLayoutAction to run after layout.
        if (actionBar.laidOut) {
            reset.run();
        } else {
            actionBar.pendingLayoutAction = reset;
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(DtpPair dtpPair) {
        if (!dtpPair.second.isReady()) {
            this.activity.tabManager.selectTab(dtpPair.second, true);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(FcmHolder holder) {
        holder.token.applyTo(this.activity);
    }

    @Override
    @EventSubscriber
    public final void onEvent(DimmerToggle toggle) {
        Dimmer dimmer = (Dimmer) this.activity.findViewById(2131755715);
        if (toggle.enabled) {
            dimmer.addDimRequest(toggle.listener);
        } else {
            dimmer.removeDimRequest(toggle.listener);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ResetEvent event) {
        BrowserActivity.closeOverlays(this.activity);
    }

    @Override
    @EventSubscriber
    public final void onEvent(ActivityRequest event) {
        // Internal requests show the next queued push notification, except when the boolean
        // resource is true and a dialog is showing. With that resource false the notification
        // shows even while a dialog is up; external requests never show one here.
        if (!event.external && (!this.activity.getResources().getBoolean(2131361794) || !BrowserActivity.isDialogShowing(this.activity))) {
            ((PushNotificationQueue) PushedNotificationsStore.getInstance().getData()).showNextNotification(this.activity);
        }
        // When the downloads screen is not present, every download that is interrupted or in
        // FAILED state is collected (the continue skips all others) and offered for restart; an
        // empty list is passed on as well.
        if (!DownloadsFragment.hasDownloadsView(this.activity)) {
            BrowserActivity activity = this.activity;
            DownloadListManager downloadManager = AppContext.getDownloadManager();
            List<DownloadItem> items = new ArrayList<>();
            for (DownloadItem item : downloadManager.downloads) {
                if (!item.isInterrupted() && item.getState() != DownloadState.FAILED) {
                    continue;
                }
                items.add(item);
            }
            BrowserActivity.offerDownloadRestart(activity, items);
        }
        ThumbnailLoader loader = AppContext.getThumbnailLoader();
        // The thumbnail loader is set up only once: the flag is set first, so any later
        // ActivityRequest skips the history-cache load, the refresh scheduling and the
        // search-history load.
        if (!loader.initialized) {
            loader.initialized = true;
            CoolDialHistoryCache historyCache = loader.imageLoader;
            ThumbnailLoader.HistoryLoadedCallback loadCallback = new ThumbnailLoader.HistoryLoadedCallback(loader);
            historyCache.load(loadCallback, false);
            RefreshScheduler refreshScheduler = new RefreshScheduler(loader.imageLoader, loader.imageCache);
            // The scheduler is put in CHECKING state before it asks its loader, passing itself as
            // the callback, and MainThread.prepare runs before that request.
            MainThread.prepare();
            refreshScheduler.state = RefreshScheduler.CHECKING;
            refreshScheduler.loader.load(refreshScheduler, false);
            SearchHistory searchHistory = AppContext.getSearchHistory();
            // Search history is loaded by a SearchHistoryLoadTask on the history's own executor
            // rather than inside this handler.
            TaskExecutor.execute(searchHistory.executor, new SearchHistoryLoadTask(searchHistory, (byte) 0), new Void[0]);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(CountEvent event) {
        // Mode 2 makes the tab bar INVISIBLE (4), which keeps its space in the layout; any other
        // mode makes it VISIBLE (0). The root view state is recomputed afterwards either way.
        this.activity.getTabBarView().setVisibility(event.mode == 2 ? 4 : 0);
        this.activity.updateRootViewState();
    }

    @Override
    @EventSubscriber
    public final void onEvent(DataHolder dataHolder) {
        // Shows a short toast (duration 0 is LENGTH_SHORT) from a string resource; the
        // AddBookmarkEvent handler posts a DataHolder after adding a bookmark, which lands here.
        Toast.makeText(this.activity, 2131296323, 0).show();
    }

    @Override
    @EventSubscriber
    public final void onEvent(StringHolder stringHolder) {
        // Also reached directly from the NodeOpenTask handler, so node URLs open with source
        // UiLink too.
        this.activity.openUrl(stringHolder.value, NavigationSource.UiLink);
    }

    @Override
    @EventSubscriber
    public final void onEvent(NewsArticleRequest event) {
        // With add set, the category must be visible in the current feed: it is selected there
        // first, and a missing feed or an invisible category drops the whole request before any
        // overlay is dismissed.
        if (event.add) {
            VideoCapability feed = AppContext.getNewsFeeds().getCurrentFeed();
            if (feed == null || !feed.isCategoryVisible(event.category)) {
                return;
            }
            feed.selectCategory(event.category);
        }
        this.activity.dismissOverlays();
        Tab newsTab = AppContext.getTabManager().current;
        // If there is no current tab, or it is suspended, or it is not the news page, a query
        // navigation for the feed type and category is posted with the DEFAULT open mode;
        // otherwise an ArticleOpenEvent for the same feed type and category is posted to the news
        // page already shown.
        if (newsTab == null || newsTab.isSuspended() || !newsTab.isNewsPage()) {
            NavigationRequestBuilder builder = NavigationRequest.forQuery(event.feedType, event.category);
            builder.source = NavigationSource.UiLink;
            builder.openMode = HubItemTarget.DEFAULT;
            EventBus.post(builder.build());
            return;
        }
        EventBus.post(new ArticleOpenEvent(event.feedType, event.category, true));
    }

    @Override
    @EventSubscriber
    public final void onEvent(NewsBarCheckEvent event) {
        final NewsBarManager newsBarManager = NewsBarManager.getInstance();
        // Posted by the PageLoadedEvent handler while the activity is in the foreground. A flagged
        // prompt is consumed here either way: the flag is cleared even when notifications, the
        // bar's state or canShowDialog prevent the dialog, so the prompt is not retried on the
        // next page load.
        if (newsBarManager.shouldShowDialog()) {
            if (AppUtils.canShowNotifications() && !newsBarManager.isEnabled() && newsBarManager.canShowDialog()) {
                // The shown-count increment and the dialog both happen 200 ms later on the main
                // thread, inside the same runnable, so the count grows only when the dialog is
                // actually built.
                MainThread.postDelayed(new Runnable() {
                    public final void run() {
                        newsBarManager.setDialogShownCount(newsBarManager.getDialogShownCount() + 1L);
                        new NewsBarPromptDialog().show(MainActivityEventHandler.this.activity);
                    }
                }, 200L);
            }
            newsBarManager.setShouldShowDialog(false);
        } else if (AppEnvironment.getFeatureManager().getSource() == NewsSource.NewsFeed) {
            MainThread.postDelayed(new Runnable() {
                public final void run() {
                    AppContext.getNewsFeeds().getNewsFeed().refreshSection(null);
                }
            }, 200L);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(MenuCloseEvent event) {
        this.activity.closeMenuNow();
    }

    @Override
    @EventSubscriber
    public final void onEvent(MenuOpenEvent event) {
        this.activity.showMainMenu();
    }

    @Override
    @EventSubscriber
    public final void onEvent(CrashTestEvent event) {
        // Always throws: get(-1) on a LinkedList raises IndexOutOfBoundsException, which
        // propagates out of this handler.
        new LinkedList<>().get(-1);
    }

    @Override
    @EventSubscriber
    public final void onEvent(ImageFlagEvent event) {
        ImageLoader.setUseDefaultFlags(true);
    }

    @Override
    @EventSubscriber
    public final void onEvent(LowMemoryEvent event) {
        // Passes level 80 (TRIM_MEMORY_COMPLETE), the highest trim level, to the application, then
        // runs the activity's own low-memory handling.
        this.activity.getApplication().onTrimMemory(80);
        this.activity.onLowMemory();
    }

    @Override
    @EventSubscriber
    public final void onEvent(RecentlyClosedEvent event) {
        this.activity.focusContent();
        this.activity.closeMenuNow();
        BrowserActivity activity = this.activity;
        // ensureInstance must run before the static instance is read; the dialog is only built
        // when at least one closed tab is recorded, otherwise the event only moves focus to the
        // content and closes the menu.
        RecentlyClosedTabs.ensureInstance();
        if (!RecentlyClosedTabs.instance.items.isEmpty()) {
            new RecentlyClosedTabsDialog(activity).show();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(LayoutEvent event) {
        this.activity.updateRootViewState();
    }

    @Override
    @EventSubscriber
    public final void onEvent(RunnableHolder holder) {
        // The UI is reset before the callback, so the callback always starts from an empty back
        // stack and a closed menu; a null callback gives just the reset.
        resetUi();
        if (holder.callback != null) {
            holder.callback.run();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(RestartEvent event) {
        this.activity.killAndRestart();
    }

    @Override
    @EventSubscriber
    public final void onEvent(TextHolder event) {
        BrowserActivity.showMessage(this.activity, event.text);
    }

    @Override
    @EventSubscriber
    public final void onEvent(NewsBarResetEvent event) {
        NewsBarManager newsBarManager = NewsBarManager.getInstance();
        Context context = AppContext.getContext();
        // Only an enabled news bar is reset: it is disabled, the time elapsed since its last
        // refresh is kept as the shown time, and the last refresh time is set to Long.MIN_VALUE. A
        // bar that is already off keeps all its values.
        if (newsBarManager.isEnabled()) {
            newsBarManager.setEnabled(context, false);
            newsBarManager.setShownTimeSinceRefresh(newsBarManager.getTimeSinceLastRefresh());
            newsBarManager.setLastRefreshTime(Long.MIN_VALUE);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ModeHolder event) {
        // MODE_ONE opens the menu and MODE_TWO dismisses the popup; any other mode is ignored.
        if (event.mode == ItemTypeEnum.MODE_ONE) {
            BrowserActivity.openMenu(this.activity);
        } else if (event.mode == ItemTypeEnum.MODE_TWO) {
            this.activity.dismissPopup();
        }
    }

    /** The main menu's More button (OperaMenu posts EmptyMarker) opens the page menu. */
    @EventSubscriber
    public final void onEvent(EmptyMarker event) {
        this.activity.showPageMenu();
    }

    /** The page menu's add-bookmark dialog: the page is bookmarked under its tab's title. */
    @EventSubscriber
    public final void onEvent(AddBookmarkEvent event) {
        // The settings store is cast to BookmarkTree, so any other store type would throw
        // ClassCastException here. The bookmark goes into the root folder, and the DataHolder
        // posted afterwards produces the confirmation toast handled above.
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        model.addBookmark(this.activity.tabManager.getActiveTab().getTitle(), event.url, model.getRootFolder());
        EventBus.post(new DataHolder(null));
    }

    /** The page menu's speed dial dialog (PageActionDialog posts the page as an ItemInfo; the stats count it as "Speed Dial Added"): the page gets a tile. */
    @EventSubscriber
    public final void onEvent(ItemInfo event) {
        // Unlike the AddBookmarkEvent handler, no confirmation event is posted after the tile is
        // added.
        FavoriteManager.getInstance().addBookmark(this.activity.tabManager.getActiveTab().getTitle(), event.title, null);
    }

    /** The main menu's screens (OperaMenu posts these). */
    @EventSubscriber
    public final void onEvent(NavigationEvent event) {
        // History and bookmarks open at once; downloads wait until the download manager is ready,
        // with index -1 where the FocusDownloadEvent handler passes a download index. Other
        // NavigationEvent values do nothing.
        if (event == NavigationEvent.HISTORY) {
            BrowserActivity.openFragment(new HistoryFragment());
        } else if (event == NavigationEvent.BOOKMARKS) {
            BrowserActivity.openFragment(new BookmarksFragment());
        } else if (event == NavigationEvent.DOWNLOADS) {
            AppContext.getDownloadManager().runWhenReady(new BrowserFragmentOpener(this.activity, -1));
        }
    }

    /** The main menu's saved pages button. */
    @EventSubscriber
    public final void onEvent(ToggleEvent event) {
        // Only OFFLINE_PAGES opens a screen; every other toggle type is ignored here.
        if (event.type == ToggleType.OFFLINE_PAGES) {
            BrowserActivity.openFragment(new SavedPagesFragment());
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ItemType type) {
        // Dispatches on the numeric item value; only values 3 to 17 have a case, and any other
        // value is ignored.
        switch (type.value) {
            case 3:
                // Value 3 with the drop area active and the ALTERNATE group closes every tab
                // through ClearTabsEvent, stops the drop area and closes the menu. Any other
                // group, or an inactive drop area, posts a ValueHolder with the group, which the
                // ValueHolder handler turns into showTabs.
                if (this.activity.dropAreaController.active && type.group == HubItemTarget.ALTERNATE) {
                    EventBus.post(new ClearTabsEvent());
                    this.activity.dropAreaController.stop();
                    this.activity.closeMenuNow();
                    break;
                }
                EventBus.post(new ValueHolder(type.group));
                break;
            case 4:
                BrowserActivity.showHistory(this.activity);
                break;
            case 5:
                BrowserActivity.openFragment((Fragment) new DataSavingsFragment());
                break;
            case 6:
                SyncedFavoritesFragment.registerEventBus();
                break;
            case 7:
                this.activity.openSettings();
                break;
            case 8:
                BrowserActivity.openFragment((Fragment) new StartPageSettingsFragment());
                break;
            case 9:
                EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
                break;
            case 10:
                this.activity.openSettings();
                ShareHelper.show(this.activity);
                break;
            case 11:
                // Ignored in private mode. A visible tab gallery is only hidden; otherwise the UI
                // is reset and a CloseTabEvent is posted, which the CloseTabEvent handler resolves
                // to closing the current tab when the event carries no tab.
                if (AppEnvironment.getTabManager().getActivePrivacyMode() != PrivacyMode.Private) {
                    if (this.activity.tabGalleryController != null && this.activity.tabGalleryController.isVisible()) {
                        this.activity.tabGalleryController.hide();
                        break;
                    }
                    resetUi();
                    EventBus.post(new CloseTabEvent((byte) 0));
                }
                break;
            case 12: {
                // Same reset as ActivateEvent when no new tab is needed: focusLocked is held only
                // around resetUi, then the action bar mode is synced to the omnibar's mode.
                this.activity.focusLocked = true;
                resetUi();
                this.activity.focusLocked = false;
                this.activity.actionBar.setMode(this.activity.getOmniBar().getMode());
                break;
            }
            case 13:
                // Calls the MenuOpenEvent handler directly instead of posting, so the main menu
                // opens within this dispatch.
                onEvent(new MenuOpenEvent());
                break;
            case 14: {
                // Values 14 to 17 differ only in the settings fragment; each gets the default
                // transition and transit style 4099 and is posted as FragmentTransitionOptions,
                // which the FragmentTransitionOptions handler in this class shows.
                FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(NotificationSettingsFragment.newInstance());
                builder.transition = FragmentTransitionOptions.defaultTransition();
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
                break;
            }
            case 15: {
                FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(PushSettingsFragment.newInstance());
                builder.transition = FragmentTransitionOptions.defaultTransition();
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
                break;
            }
            case 16: {
                FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(NewsBarSettingsFragment.newInstance());
                builder.transition = FragmentTransitionOptions.defaultTransition();
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
                break;
            }
            case 17: {
                FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(DownloadSettingsFragment.newInstance());
                builder.transition = FragmentTransitionOptions.defaultTransition();
                builder.transitStyle = 4099;
                EventBus.post(builder.build());
                break;
            }
            default:
                break;
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(TargetHolder event) {
        BrowserActivity activity = this.activity;
        DialogFragment dialog = event.target;
        FragmentManager backStack = activity.getBackStack();
        // At most one fragment is kept under the tag "dialog": an existing one is dismissed before
        // the new one is shown in a back-stack transaction under the same tag.
        // executePendingTransactions runs that transaction now, so onDialogShown is called after
        // the dialog has been added.
        DialogFragment oldDialog = (DialogFragment) backStack.findFragmentByTag("dialog");
        if (oldDialog != null) {
            oldDialog.dismiss();
        }
        FragmentTransaction fragmentTransaction = backStack.beginTransaction();
        fragmentTransaction.addToBackStack((String) null);
        dialog.show(fragmentTransaction, "dialog");
        backStack.executePendingTransactions();
        activity.onDialogShown();
    }

    @Override
    @EventSubscriber
    public final void onEvent(SourceHolder event) {
        this.activity.openSource(event.source);
    }

    @Override
    @EventSubscriber
    public final void onEvent(final FragmentTransitionOptions event) {
        // When immediate is false the transaction is shown synchronously within this call; when it
        // is true the same call is posted to the main thread and runs on a later turn.
        if (!event.immediate) {
            this.activity.showFragmentTransaction(event);
        } else {
            MainThread.post(new Runnable() {
                public final void run() {
                    MainActivityEventHandler.this.activity.showFragmentTransaction(event);
                }
            });
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SourceWrapper event) {
        // Same as the SourceHolder handler, except that the menu closes before the source opens.
        this.activity.closeMenuNow();
        this.activity.openSource(event.source);
    }

    @Override
    @EventSubscriber
    public final void onEvent(ValueHolder holder) {
        BrowserActivity.showTabs(this.activity, holder.value);
    }

    @Override
    @EventSubscriber
    public final void onEvent(IntentResult event) {
        this.activity.handleIntent(event.intent, event.shouldFinish);
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabPromptEvent event) {
        int actionText = 0;
        final Tab tab = event.tab;
        // Nothing is shown for a null tab. Large screens get one message regardless of privacy;
        // other screens choose the message by whether the tab's privacy mode differs from the
        // active tab's.
        if (tab != null) {
            boolean otherPrivacyMode;
            if (this.activity.tabManager.getActiveTab().getPrivacyMode() != tab.getPrivacyMode()) {
                otherPrivacyMode = true;
            } else {
                otherPrivacyMode = false;
            }
            BrowserActivity activity = this.activity;
            boolean largeScreen = DensityUtils.isLargeScreen();
            NoticeBar promptBar = NoticeBar.make(activity, largeScreen ? 2131296774 : otherPrivacyMode ? 2131296730 : 2131296732);
            // The action text stays 0 on large screens and is a string resource otherwise.
            if (!largeScreen) {
                actionText = 2131297091;
            }
            promptBar.setAction(actionText, 2131297458, new DialogAction() {
                public final void onCancel() {
                }

                public final boolean onConfirm() {
                    // Confirming selects the tab only when it is not ready; either way onConfirm
                    // returns true, and cancelling does nothing.
                    if (!tab.isReady()) {
                        MainActivityEventHandler.this.activity.tabManager.selectTab(tab, true);
                    }
                    return true;
                }
            }).show(true);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(CloseTabEvent event) {
        if (event.tab == null) {
            this.activity.closeCurrentTab();
        } else {
            this.activity.tabManager.closeTab(event.tab);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ActionBarItem event) {
        BrowserActivity.showActionBarItem(this.activity, event.view);
    }

    @Override
    @EventSubscriber
    public final void onEvent(ToggleState event) {
        // Closes the menu when the toggle becomes invisible, except while the activity shows GLUI
        // content.
        if (!event.visible && this.activity.state != ContentType.GLUI) {
            this.activity.closeMenuNow();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ShowEvent event) {
        this.activity.closeFindInPageIfVisible();
    }

    @Override
    @EventSubscriber
    public final void onEvent(NamedBookmarkItem event) {
        // The bookmark editor gets the event's title and folder but the active tab's URL, and is
        // shown through FragmentTransitionOptions, handled in this class; the overlay and menu
        // close first.
        this.activity.hideOverlay();
        this.activity.closeMenuNow();
        String url = this.activity.tabManager.getActiveTab().getUrl();
        BookmarkCreateEvent builder = new BookmarkCreateEvent(null, false);
        builder.title = event.title;
        builder.url = url;
        builder.folder = event.node;
        EventBus.post(FragmentTransitionOptions.builder(builder.build()).build());
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabDescriptor event) {
        // The target content type is recorded first; leaving an OperaPage also sends a visibility
        // event with false.
        this.activity.state = event.targetTab;
        if (event.sourceTab == ContentType.OperaPage) {
            this.activity.sendVisibilityEvent(false);
        }
        LoadingManager loadingManager = this.activity.pageLoader;
        // The loading view only changes when the source is not GLUI: a switch into GLUI hides it,
        // and a switch into any type other than OperaPage or None with a non-empty tab URL shows
        // it unless the loading handler is already shown. A null handler leaves it alone.
        if (event.sourceTab != ContentType.GLUI) {
            if (event.targetTab == ContentType.GLUI) {
                loadingManager.loadingView.hide(true, true);
            } else if (event.targetTab != ContentType.OperaPage && event.targetTab != ContentType.None && !TextUtils.isEmpty(event.tab.getUrl())) {
                LoadingHandler handler = loadingManager.loadingView.handler;
                if (handler != null && !handler.isShown()) {
                    loadingManager.setLoadingVisible(true);
                }
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(IntStringPair event) {
        // Only a RESET arriving while the action bar is EXPANDED sets it back to DEFAULT; every
        // other combination is ignored.
        if (event.type == ToolbarMode.RESET && this.activity.actionBar.mode == ActionBarMode.EXPANDED) {
            this.activity.setActionBarMode(ActionBarMode.DEFAULT);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(NavigationRequest event) {
        Tab currentTab = this.activity.tabManager.getActiveTab();
        // An external navigation that needs a new tab remembers the current tab in targetTab. The
        // DownloadPopupDoneEvent handler may switch back to it, and the TabNoArgEvent handler clears it.
        if (event.source == NavigationSource.External && event.needsNewTab(currentTab)) {
            this.activity.targetTab = currentTab;
        }
        // An article navigation counts toward the news-bar opt-in prompt only when notifications
        // can be shown, the bar is off and canShowDialog allows it. The stored count is
        // incremented and saved each time; when the new value is in enabledTypes the prompt is
        // flagged for the NewsBarCheckEvent handler. Example: a stored 2 with enabledTypes holding
        // 3 flags the prompt on this article, and the count becomes 3.
        if (event.articleInfo != null && AppUtils.canShowNotifications() && !NewsBarManager.getInstance().isEnabled() && NewsBarManager.getInstance().canShowDialog()) {
            NewsBarManager newsBarManager = NewsBarManager.getInstance();
            int value = newsBarManager.prefs.getInt("OPENED_ARTICLE_COUNT_FOR_NEWS_BAR_OPT_IN", 0) + 1;
            if (newsBarManager.enabledTypes.contains(value)) {
                newsBarManager.setShouldShowDialog(true);
            }
            newsBarManager.prefs.edit().putInt("OPENED_ARTICLE_COUNT_FOR_NEWS_BAR_OPT_IN", value).apply();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ScrollRequest scrollRequest) {
        // Clears queued snackbars matching 4 (TabModeEvent clears those matching 2), then moves
        // focus to the content, closes the menu and hides the loading view.
        this.activity.snackbarQueue.dismissMatching(4);
        this.activity.focusContent();
        this.activity.closeMenuNow();
        this.activity.pageLoader.setLoadingVisible(false);
    }

    @Override
    @EventSubscriber
    public final void onEvent(ClearTabsEvent event) {
        BrowserActivity.closeAllTabs(this.activity);
    }

    @Override
    @EventSubscriber
    public final void onEvent(final TabOpenedEvent event) {
        // Posted by the DownloadPopupDoneEvent handler for a tab with empty history; closeIfEmpty
        // runs on a later main-thread turn rather than inside this dispatch.
        MainThread.post(new Runnable() {
            public final void run() {
                BrowserActivity.closeIfEmpty(MainActivityEventHandler.this.activity, event.tab);
            }
        });
    }

    @Override
    @EventSubscriber
    public final void onEvent(LoadingEvent event) {
        // Only a visible tab hides the loading view; events for background tabs, or with no tab,
        // are ignored.
        if (event.tab != null && event.tab.isVisible()) {
            this.activity.pageLoader.setLoadingVisible(false);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(PageFullscreenEvent event) {
        if (event.enabled) {
            BrowserActivity.onFullscreenEntered(this.activity);
        } else {
            BrowserActivity.onFullscreenExited(this.activity);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(PlainTabWrapper event) {
        // Shows a newly selected tab: find-in-page closes, focus moves to the content, tabs
        // refresh, and applyTabState runs with loadContent true before the loading view is
        // adjusted.
        this.activity.closeFindInPageIfVisible();
        this.activity.focusContent();
        AppContext.getTabManager().updateTabs();
        applyTabState(event.tab, true);
        LoadingManager pageLoader = this.activity.pageLoader;
        Tab tab = event.tab;
        // The loading view tracks one tab; switching to a different tab hides it and forgets the
        // old tab, so stale loading UI never stays on the new tab.
        if (tab != pageLoader.currentTab) {
            pageLoader.loadingView.hide(true, true);
            pageLoader.currentTab = null;
        }
        // A suspended tab restarts the loading UI with its referrer as the URL, source UiLink and
        // an empty previous URL.
        if (tab.isSuspended()) {
            pageLoader.updateLoading(tab, tab.getReferrer(), NavigationSource.UiLink, "", null, null);
        }
        // The text selection is detached from whatever tab it was attached to.
        if (this.activity.textSelection != null) {
            this.activity.textSelection.tab = null;
        }
        // Runs the reset queued by the ActivateEvent handler now that the new tab is applied, then
        // clears it so it runs only once.
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
        // tabShown gates the SelectedEngineChangedEvent handler; before the first tab is shown,
        // engine changes are not written to any tab.
        this.activity.tabShown = true;
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabLoadStateEvent event) {
        // Background tabs are ignored; on tablet layout the tab strip entry is refreshed before
        // the loading UI.
        if (event.tab.isVisible()) {
            if (AppEnvironment.getSettingsManager().useTabletLayout()) {
                BrowserActivity.updateTabStrip(this.activity, event.tab);
            }
            loadTabContent(event.tab, true);
            LoadingManager pageLoader = this.activity.pageLoader;
            // When the event reports not loading and the loader has a current tab,
            // setLoadingVisible(true) is called if the loading handler is already shown, or if the
            // tab is still loading and either the host is not on an OperaPage, an overlay is
            // shown, or the tab has an opener.
            if (pageLoader.currentTab != null && !event.loading) {
                LoadingHandler handler = pageLoader.loadingView.handler;
                if (handler != null && handler.isShown()) {
                    pageLoader.setLoadingVisible(true);
                } else if ((pageLoader.tabHost.state != ContentType.OperaPage || pageLoader.tabHost.isOverlayShown() || event.tab.getOpener() != null) && event.tab.isLoading()) {
                    pageLoader.setLoadingVisible(true);
                }
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabModeEvent event) {
        // Clears queued snackbars matching 2 and refreshes tabs; a visible tab then has its state
        // reapplied with loadContent false, so content loading and progress are not touched.
        this.activity.snackbarQueue.dismissMatching(2);
        AppContext.getTabManager().updateTabs();
        if (event.tab.isVisible()) {
            applyTabState(event.tab, false);
            Tab tab = event.tab;
            if (StringUtils.isGoogleSearchUrl(tab.getUrl())) {
                // A one-shot promo counter in preferences: a missing key reads -1, and the first
                // qualifying search only moves it to 0. The next one in the foreground moves it to
                // 1 and shows the promo sheet; at 0 in the background nothing changes, and from 1
                // on nothing happens. So through this path the promo shows at most once.
                int promptCount = AppContext.getPreferences(PreferenceCategory.BROWSER_FRAGMENT).getInt("dialog.promo.count", -1);
                if (promptCount < 0) {
                    AppContext.getPreferences(PreferenceCategory.BROWSER_FRAGMENT).edit().putInt("dialog.promo.count", promptCount + 1).apply();
                } else if (promptCount == 0 && this.activity.isInForeground()) {
                    AppContext.getPreferences(PreferenceCategory.BROWSER_FRAGMENT).edit().putInt("dialog.promo.count", promptCount + 1).apply();
                    this.activity.sheetManager.sheetHost.show(GooglePromoPopup.createSheet());
                }
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(LoadStartedEvent event) {
        // Only a visible tab's load start updates the loading view, with every field of the event
        // passed through unchanged.
        if (event.tab.isVisible()) {
            this.activity.pageLoader.updateLoading(event.tab, event.url, event.source, event.previousUrl, event.tag, event.record);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabRangeEvent event) {
        if (event.tab.isVisible()) {
            // Progress is shown as fromIndex out of toIndex with true forwarded, and only for a
            // visible tab.
            BrowserActivity.showProgress(this.activity, event.fromIndex, event.toIndex, true);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabNoArgEvent event) {
        if (event.tab == this.activity.targetTab) {
            this.activity.targetTab = null;
        }
        AppContext.getTabManager().updateTabs();
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabIndexEvent event) {
        if (event.tab.isVisible()) {
            setCurrentTab(event.index);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(TabUrlEvent event) {
        if (event.tab.isVisible()) {
            BrowserActivity.showTabUrl(this.activity, event.tab);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ContentHubSelectedEvent event) {
        // An app target inside the card URL that parses as a ContentLocator is applied to the
        // activity and ends the handling; an empty target or one that fails to parse falls back to
        // handleNewsDeeplink with the full card URL.
        String target = StringUtils.getAppTarget(event.card.url);
        if (!TextUtils.isEmpty(target)) {
            ContentLocator locator = ContentLocator.parse(target);
            if (locator != null) {
                locator.applyTo(this.activity);
                return;
            }
        }
        handleNewsDeeplink(event.card.url);
    }

    @Override
    @EventSubscriber
    public final void onEvent(final CameraSettingOption event) {
        MainThread.post(new Runnable() {
            public final void run() {
                // The photo view is inflated and shown through the window manager on a later
                // main-thread turn; the event's setting becomes its image and enabled sets
                // saveable.
                PhotoView view = (PhotoView) LayoutInflater.from(MainActivityEventHandler.this.activity).inflate(2130903343, null);
                view.image = event.setting;
                view.saveable = event.enabled;
                view.show((WindowManager) MainActivityEventHandler.this.activity.getSystemService("window"));
            }
        });
    }

    @Override
    @EventSubscriber
    public final void onEvent(DeferredTasksEvent event) {
        DeferredTasks delayedTask = this.activity.delayedTask;
        delayedTask.ready = true;
        delayedTask.runIfReady();
    }

    @Override
    @EventSubscriber
    public final void onEvent(DialogRequest event) {
        // Requests marked notFromSettings need the activity in the foreground; others always pass.
        // Each of the three dialog types builds its popup sheet; any other type builds nothing,
        // and nothing is shown.
        if (!event.notFromSettings || this.activity.isInForeground()) {
            SheetDescriptor data = null;
            switch (event.dialogType) {
                case AutomaticSetDefault:
                    data = DefaultBrowserPopup.createSheet();
                    break;
                case SettingsSetDefault:
                    data = DefaultBrowserSetAlwaysPopup.createSheet();
                    break;
                case ClearDefault:
                    data = ClearDefaultBrowserPopup.createSheet();
                    break;
                default:
                    break;
            }
            if (data != null) {
                this.activity.sheetManager.sheetHost.show(data);
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(DownloadPopupDoneEvent event) {
        // Ignored while the activity is finishing; otherwise only a tab whose history is still
        // empty is handled.
        if (!this.activity.isFinishing()) {
            Tab tab = event.tab;
            if (tab.getHistory().size() == 0) {
                // If that tab is the active external tab, the tab remembered in targetTab by the
                // NavigationRequest handler is not ready, and the active mode is not private,
                // focus returns to targetTab. TabOpenedEvent is then posted so closeIfEmpty can
                // act on the tab.
                if (tab.isExternal() && this.activity.tabManager.getActiveTab() == tab && this.activity.targetTab != null && !this.activity.targetTab.isReady() && AppEnvironment.getTabManager().getActivePrivacyMode() != PrivacyMode.Private) {
                    this.activity.tabManager.selectTab(this.activity.targetTab, true);
                }
                EventBus.post(new TabOpenedEvent(tab));
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(DownloadRestartEvent event) {
        // Only a forced resume asks the tab listener to show a confirm prompt, built around the
        // download and the listener's own tab.
        if (event.resume && event.force) {
            TabListener listener = event.options.getListener();
            listener.showConfirmPrompt(new DownloadPopupController(this.activity, this.activity, event.download, listener.getTab()));
        }
    }

    /** A download to show (the downloads notification): the downloads screen opens on it unless it is up. */
    @EventSubscriber
    public final void onEvent(FocusDownloadEvent event) {
        if (!DownloadsFragment.hasDownloadsView(this.activity)) {
            AppContext.getDownloadManager().runWhenReady(new BrowserFragmentOpener(this.activity, event.downloadIndex));
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(DownloadAddedEvent event) {
        // A download that is added already COMPLETED goes straight to openDownloadedMedia, with no
        // notification check.
        if (event.download.getState() == DownloadState.COMPLETED) {
            openDownloadedMedia(event.download);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(StateEvent event) {
        // A state change to COMPLETED opens the media only for downloads that have
        // showNotification set.
        if (event.state == DownloadState.COMPLETED && event.download.showNotification) {
            openDownloadedMedia(event.download);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(FavoriteEditResult event) {
        // The drop area counts as active exactly while a favorite is held; ItemType value 3 reads
        // this flag to decide between closing all tabs and showing tabs.
        this.activity.dropAreaController.active = event.hasFavorite;
        if (event.hasFavorite) {
            DragAreaHeightController dropAreaController = this.activity.dropAreaController;
            DropTarget dropTarget = (DropTarget) this.activity.findViewById(2131755165);
            // The drop buttons are inflated lazily on first use
            if (dropAreaController.buttons == null) {
                dropAreaController.buttons = (DragAreaDropButtons) ((ViewStub) dropAreaController.activity.findViewById(2131755719)).inflate();
                Class buttonClass = DragAreaDropButton.class;
                DragAreaDropButtons inflatedButtons = dropAreaController.buttons;
                // Every DragAreaDropButton child gets the drop target through DropTargetSetter,
                // once, right after the stub is inflated.
                ViewUtils.forEachChildOfType(inflatedButtons, buttonClass, new DragAreaDropButtons.DropTargetSetter(inflatedButtons, dropTarget));
            }
            DragAreaHeightController controller = this.activity.dropAreaController;
            FavoriteKind kind = event.kind;
            View toolbar = controller.activity.findViewById(2131755705);
            View background = controller.activity.findViewById(2131755698);
            DragAreaDropButtons buttons = controller.buttons;
            // The buttons take the place of the toolbar, at its height.
            controller.height = toolbar.getHeight();
            controller.reset();
            // Show timing: the toolbar slides up by its own height and the buttons fade in, both
            // over the second half of the duration. Example: duration 300 gives halfDuration 150
            // and a start offset of 150, so both run from 150 ms to 300 ms; an odd 301 gives 150
            // and offset 151.
            int duration = controller.activity.getResources().getInteger(2131558416);
            int halfDuration = duration / 2;
            background.setVisibility(0);
            toolbar.clearAnimation();
            TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, toolbar.getTop(), -toolbar.getHeight());
            slideOut.setDuration(halfDuration);
            slideOut.setStartOffset(duration - halfDuration);
            slideOut.setFillAfter(true);
            toolbar.startAnimation(slideOut);
            TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, 0.0F, -toolbar.getHeight());
            slide.setDuration(duration);
            slide.setFillAfter(true);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(halfDuration);
            fadeIn.setStartOffset(duration - halfDuration);
            fadeIn.setFillAfter(true);
            fadeIn.setAnimationListener(ViewAnimations.visibilityListener(buttons));
            buttons.startAnimation(fadeIn);
            // The buttons are put in SHOW mode for the kind of favorite from the event.
            buttons.setMode(DropMode.SHOW, kind);
        } else {
            DragAreaHeightController controller = this.activity.dropAreaController;
            View toolbar = controller.activity.findViewById(2131755705);
            View background = controller.activity.findViewById(2131755698);
            DragAreaDropButtons buttons = controller.buttons;
            // Hide timing is the reverse: the toolbar slides back from minus its height to 0 and
            // the buttons fade out, both during the first half with no start offset;
            // DropButtonsHideAnimationListener receives the controller, buttons and background for
            // the end of the fade.
            int duration = controller.activity.getResources().getInteger(2131558416);
            int halfDuration = duration / 2;
            toolbar.clearAnimation();
            TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
            slideIn.setDuration(halfDuration);
            slideIn.setFillAfter(true);
            toolbar.startAnimation(slideIn);
            TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
            slide.setDuration(duration);
            slide.setFillAfter(true);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(halfDuration);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new DropButtonsHideAnimationListener(controller, buttons, buttons, background));
            buttons.startAnimation(fadeOut);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(NodeOpenTask event) {
        // Calls the StringHolder handler directly, so the node's URL opens with source UiLink
        // within this dispatch.
        onEvent(new StringHolder(event.node.getUrl()));
    }

    @Override
    @EventSubscriber
    public final void onEvent(FolderHolder event) {
        // The pull spinner hides first. A folder with no parent posts a navigation to the feed
        // list instead of an editor; any other folder opens its editor by id in a back-stack
        // transaction that is executed at once.
        this.activity.getPullSpinner().setState(PullSpinner.STATE_HIDDEN);
        if (event.folder.parent == null) {
            EventBus.post(new NavigationRequest("feed://list", NavigationSource.UiLink));
            return;
        }
        FolderEditFragment fragment = FolderEditFragment.newInstance(event.folder.getId());
        FragmentTransaction transaction = this.activity.getBackStack().beginTransaction();
        transaction.setCustomAnimations(R.layout.main, 2130968577, R.layout.main, 2130968577);
        transaction.replace(2131755964, fragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
        this.activity.getBackStack().executePendingTransactions();
    }

    @Override
    @EventSubscriber
    public final void onEvent(SpinnerHideEvent event) {
        this.activity.getPullSpinner().setState(PullSpinner.STATE_HIDDEN);
    }

    @Override
    @EventSubscriber
    public final void onEvent(SavedPageEvent event) {
        NavigationRequestBuilder builder = NavigationRequest.forUrl(event.tab.getSavedPageUrl());
        builder.source = NavigationSource.SavedPage;
        EventBus.post(builder.build());
    }

    @Override
    @EventSubscriber
    public final void onEvent(CardEventFlag event) {
        // Cleared again only by the CardEventFlagOff handler.
        this.activity.cardActive = true;
    }

    @Override
    @EventSubscriber
    public final void onEvent(CardEventFlagOff event) {
        this.activity.cardActive = false;
    }

    @Override
    @EventSubscriber
    public final void onEvent(ReloadTabsEvent event) {
        // With no tabManager nothing reloads; otherwise every tab it returns is reloaded in order.
        if (this.activity.tabManager != null) {
            for (Tab tab : this.activity.tabManager.getTabs()) {
                tab.reload();
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(NamedPredicate item) {
        // An existing tab matching name and predicate is selected; if it has no history entries
        // yet it also loads the name as a URL with source CaptivePortal, and a tab with entries is
        // only selected. With no match the name opens through openUrl with the same source.
        Tab tab = BrowserActivity.findTab(this.activity, item.name, item.predicate);
        if (tab != null) {
            this.activity.tabManager.selectTab(tab, true);
            if (tab.getEntryCount() == 0) {
                tab.load(item.name, null, NavigationSource.CaptivePortal);
                return;
            }
            return;
        }
        this.activity.openUrl(item.name, NavigationSource.CaptivePortal);
    }

    @Override
    @EventSubscriber
    public final void onEvent(OpenRequestEvent event) {
        BrowserActivity.openRequest(this.activity, event.request);
    }

    @Override
    @EventSubscriber
    public final void onEvent(NotificationCountEvent event) {
        // The text is a plural string chosen by count and filled with count, and the snackbar
        // stays 10 seconds (TimeUnit turns this into 10000 ms). Its action opens the sync screen
        // only when logged in with notifications enabled; dismissal does nothing.
        this.activity.snackbarQueue.enqueue(this.activity.getResources().getQuantityString(2131427343, event.count, Integer.valueOf(event.count)), (int) TimeUnit.SECONDS.toMillis(10L), 2131296567, ViewTypes.typePrimary, new SnackbarListener() {
            public final void onAction() {
                AppContext.getSyncManager();
                if (SyncManager.isLoggedIn() && AppUtils.areNotificationsEnabled()) {
                    AppUtils.showSyncScreen((String) null, false);
                }
            }

            public final void onDismiss(int reason) {
            }
        });
    }

    @Override
    @EventSubscriber
    public final void onEvent(CityInfoRequest event) {
        // Requests with requiresForeground are dropped while the activity is in the background;
        // all others always show the fragment.
        if (!event.requiresForeground || this.activity.isInForeground()) {
            CityInfoFragment newInstance = CityInfoFragment.newInstance(event.title, event.message, event.url);
            newInstance.show(this.activity);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(StateChangedEvent holder) {
        FacebookNotificationBar.syncWithAccount(AppContext.getContext());
    }

    @Override
    @EventSubscriber
    public final void onEvent(PendingPermissionEvent event) {
        PermissionManager permissionManager = AppContext.getPermissionManager();
        Activity activity = this.activity;
        String permission = permissionManager.pending.permission;
        int requestCode = permissionManager.pending.requestCode;
        // Each request raises the stored count for this permission before deciding, so a count of
        // 1 means this is the first request on record.
        int requestCount = permissionManager.getStoredState(permission) + 1;
        permissionManager.prefs.edit().putInt(permission, requestCount).apply();
        // When a rationale should be shown and the pending request has rationale text, a dialog
        // with that text, and a title only when extra is non-zero, offers a retry; with no
        // rationale text the permission is requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            if (permissionManager.pending.rationaleCode != 0) {
                SimpleDialog dialog = new SimpleDialog(activity);
                dialog.setTitle(permissionManager.pending.extra != 0 ? activity.getString(permissionManager.pending.extra) : "");
                dialog.setMessage(activity.getString(permissionManager.pending.rationaleCode));
                dialog.setPositiveButton(2131296274, new PermissionManager.RationaleRetryListener(permissionManager, activity));
                dialog.setOnCancelListener(new PermissionManager.DenyOnCancelListener(permissionManager));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                PermissionManager.requestPermission(activity, permission, requestCode);
            }
        } else if (requestCount == 1) {
            PermissionManager.requestPermission(activity, permission, requestCode);
        } else {
            // Permission was denied before: point the user to the settings
            SimpleDialog dialog = new SimpleDialog(activity);
            dialog.setTitle(2131296721);
            dialog.setMessage(permissionManager.pending.rationaleCode != 0 ? activity.getString(permissionManager.pending.rationaleCode) : "");
            dialog.setPositiveButton(2131296720, new PermissionManager.OpenSettingsListener(permissionManager, activity));
            // Cancelling either dialog, including a touch outside it, goes to
            // DenyOnCancelListener.
            dialog.setOnCancelListener(new PermissionManager.DenyOnCancelListener(permissionManager));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(final CallbackHolder event) {
        MainThread.post(new Runnable() {
            public final void run() {
                MainActivityEventHandler.this.activity.focusContent();
                // Focus moves to the content before the QR scan view is inflated and shown through
                // the window manager; the event's callback is handed to the view.
                QrScanView view = (QrScanView) LayoutInflater.from(MainActivityEventHandler.this.activity).inflate(2130903352, null);
                view.callback = event.callback;
                view.show((WindowManager) MainActivityEventHandler.this.activity.getSystemService("window"));
            }
        });
    }

    @Override
    @EventSubscriber
    public final void onEvent(NavigationBarUpdateEvent event) {
        this.activity.bottomNavigationBar.refresh();
    }

    @Override
    @EventSubscriber
    public final void onEvent(ProgressEvent event) {
        BrowserActivity.showProgress(this.activity, event.progress, event.total);
    }

    @Override
    @EventSubscriber
    public final void onEvent(AnalyticsEvent2 event) {
        // Only PAGE_VIEW events move focus to the content; other types are ignored.
        if (event.type == AnalyticsEventType.PAGE_VIEW) {
            this.activity.focusContent();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SelectedEngineChangedEvent event) {
        // Before the first tab is shown (tabShown false), engine changes are not written to any
        // tab.
        if (this.activity.tabShown) {
            SearchEngine selectedEngine = SearchEngineManager.getInstance().selectedEngine;
            Tab current = this.activity.tabManager.getActiveTab();
            // The "default option" engine is stored on the tab as null, not as the engine itself.
            if (selectedEngine.isDefaultOption()) {
                selectedEngine = null;
            }
            current.setEngine(selectedEngine);
            // Suggestions are only touched while an edit text in the window has focus. An existing
            // popup is refreshed and its searched flag cleared; the list is then cleared and
            // queried again unless a popup is showing and the event's enabled flag is false.
            if (AppEnvironment.isEditTextFocused(this.activity.getWindow())) {
                SuggestionController suggestionController = this.activity.suggestionController;
                boolean enabled = event.enabled;
                if (suggestionController.suggestionPopup != null) {
                    suggestionController.suggestionPopup.refresh();
                    suggestionController.suggestionPopup.searched = false;
                }
                if (suggestionController.suggestionPopup == null || !suggestionController.suggestionPopup.isShowing() || enabled) {
                    suggestionController.clearSuggestions();
                    suggestionController.queryFromInput();
                }
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ClearSuggestionsEvent event) {
        // A missing suggestion controller makes this a no-op.
        if (this.activity.suggestionController != null) {
            this.activity.suggestionController.clearSuggestions();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SearchSourceEvent event) {
        if (this.activity.suggestionController != null) {
            // Queries suggestions again from the input; events from the UI also resync the action
            // bar to the omnibar mode. Nothing happens without a suggestion controller.
            this.activity.suggestionController.queryFromInput();
            if (event.fromUI) {
                this.activity.actionBar.setMode(this.activity.getOmniBar().getMode());
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SearchEvent event) {
        this.activity.searchController.search(event.query);
    }

    @Override
    @EventSubscriber
    public final void onEvent(SettingChangedEvent event) {
        // The first matching key wins.
        if (event.key.equals("app_layout")) {
            // Layout changes refresh the bottom bar and then reapply the layout; start_page_tabs
            // only refreshes the bottom bar; night mode reacts to any of its three keys; keys not
            // listed are ignored.
            this.activity.updateBottomBar();
            BrowserActivity.applyLayout(this.activity);
        } else if (event.key.equals("fullscreen")) {
            this.activity.updateFullscreen();
        } else if (event.key.equals("night_mode") || event.key.equals("night_mode_brightness") || event.key.equals("night_mode_sunset")) {
            this.activity.nightMode.apply();
        } else if (event.key.equals("app_theme")) {
            ThemeUtils.applyTheme(this.activity);
        } else if (event.key.equals("start_page_tabs")) {
            this.activity.updateBottomBar();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SheetStateEvent event) {
        this.activity.sheetManager.dismiss();
    }

    @Override
    @EventSubscriber
    public final void onEvent(SheetHolder event) {
        this.activity.closeMenuNow();
        this.activity.sheetManager.sheetHost.show(event.sheetData);
    }

    @Override
    @EventSubscriber
    public final void onEvent(SiteInfo event) {
        // The chosen URL (name) overrides the site URL when present. History-ranked sites get the
        // history source, all others the snow source.
        String url = event.name != null ? event.name : event.url;
        NavigationSource source = NavigationSource.CoolDialSnow;
        if (event.position == SiteRank.HISTORY) {
            source = NavigationSource.CoolDialHistory;
        }
        BrowserActivity.openSite(this.activity, url, source);
    }

    @Override
    @EventSubscriber
    public final void onEvent(HomeEvent event) {
        this.activity.updateBottomBar();
    }

    @Override
    @EventSubscriber
    public final void onEvent(SyncEvent event) {
        // The menu update is posted to the main thread here, while the SyncStartEvent handler
        // updates the menu within its dispatch.
        MainThread.post(new Runnable() {
            public final void run() {
                BrowserActivity.updateMenu(MainActivityEventHandler.this.activity);
            }
        });
    }

    @Override
    @EventSubscriber
    public final void onEvent(final ConfirmHolder event) {
        // A notice bar with a fixed message whose confirm runs the event's action and returns
        // true; cancel does nothing. It is shown with false, where TabPromptEvent shows with true.
        NoticeBar.make(this.activity, 2131296728).setAction(2131297302, 0, new DialogAction() {
            public final void onCancel() {
            }

            public final boolean onConfirm() {
                event.action.run();
                return true;
            }
        }).show(false);
    }

    @Override
    @EventSubscriber
    public final void onEvent(final ActionHolder event) {
        // A 10-second snackbar whose action runs the event's action; dismissal runs nothing.
        this.activity.snackbarQueue.enqueue(this.activity.getString(2131296494), (int) TimeUnit.SECONDS.toMillis(10L), 2131296495, ViewTypes.typePrimary, new SnackbarListener() {
            public final void onAction() {
                event.action.run();
            }

            public final void onDismiss(int reason) {
            }
        });
    }

    @Override
    @EventSubscriber
    public final void onEvent(PageLoadedEvent event) {
        // After the root view state and loading view settle, a page loaded in the foreground posts
        // NewsBarCheckEvent, which shows any prompt flagged by the NavigationRequest handler.
        this.activity.updateRootViewState();
        this.activity.pageLoader.finishLoading(true);
        if (this.activity.isInForeground()) {
            EventBus.post(new NewsBarCheckEvent((byte) 0));
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(UpdateBarEvent event) {
        this.activity.updateRootViewState();
    }

    @Override
    @EventSubscriber
    public final void onEvent(FlagState event) {
        LoadingManager pageLoader = this.activity.pageLoader;
        // Loading finishes with false only when the flag turns off, the loader has a current tab,
        // and the active tab has an opener.
        if (!event.enabled && pageLoader.currentTab != null && pageLoader.tabHost.tabManager.getActiveTab().getOpener() != null) {
            pageLoader.finishLoading(false);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(PeopleEvent event) {
        SearchEngineManager.enablePeople();
    }

    @Override
    @EventSubscriber
    public final void onEvent(SnackbarDismissEvent event) {
        // These snackbar handlers drive the activity's onboarding SnackbarManager. A dismiss for a
        // snackbar that isQueued reports dismisses the current one; any other is just removed from
        // the queue.
        SnackbarManager onboardingController = this.activity.onboardingController;
        NoticeBar snackbar = event.snackbar;
        if (onboardingController.isQueued(snackbar)) {
            onboardingController.dismissCurrent();
        } else {
            onboardingController.queue.remove(snackbar);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SnackbarCurrentEvent event) {
        SnackbarManager onboardingController = this.activity.onboardingController;
        NoticeBar snackbar = event.snackbar;
        // Dismisses only when the given snackbar equals the current one; a null current or another
        // snackbar is ignored.
        if (onboardingController.current != null && onboardingController.current.equals(snackbar)) {
            onboardingController.dismisser.dismiss();
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SnackbarShowEvent event) {
        this.activity.onboardingController.enqueue(event.snackbar, event.priority);
    }

    @Override
    @EventSubscriber
    public final void onEvent(SnackbarRemoveEvent event) {
        SnackbarManager onboardingController = this.activity.onboardingController;
        NoticeBar snackbar = event.snackbar;
        // Removal acts only on a snackbar that isQueued reports; others are ignored.
        if (onboardingController.isQueued(snackbar)) {
            onboardingController.dismiss(snackbar);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(SnackbarVisibilityEvent event) {
        SnackbarManager onboardingController = this.activity.onboardingController;
        boolean visible = event.visible;
        // The manager's paused field takes the event's visible value, and only a change triggers
        // work: turning visible shows the next snackbar when canShow allows, turning not visible
        // dismisses the current one. Repeating the same value does nothing.
        if (visible != onboardingController.paused) {
            onboardingController.paused = visible;
            if (visible) {
                if (onboardingController.canShow()) {
                    onboardingController.showNext();
                }
            } else {
                onboardingController.dismissCurrent();
            }
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ShowDialogEvent event) {
        event.prompt.show(this.activity);
    }

    @Override
    @EventSubscriber
    public final void onEvent(SyncStartEvent event) {
        BrowserActivity.updateMenu(this.activity);
    }

    @Override
    @EventSubscriber
    public final void onEvent(TransitionEvent event) {
        if (this.activity.statusBarScrim != null) {
            // shown maps to VISIBLE (0), otherwise INVISIBLE (4); with no scrim view nothing
            // changes.
            this.activity.statusBarScrim.setVisibility(event.shown ? 0 : 4);
        }
    }

    @Override
    @EventSubscriber
    public final void onEvent(ActionModeWrapper wrapper) {
        if (!wrapper.released) {
            // An unreleased wrapper gets the started action mode stored back on it; a released one
            // starts nothing.
            wrapper.actionMode = this.activity.startActionMode(wrapper.callback);
        }
    }
}
