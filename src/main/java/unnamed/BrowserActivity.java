package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.opera.android.OperaMenu;
import com.opera.android.FindInPage;
import com.opera.android.LoadingView;
import com.opera.android.OmniBar;
import com.opera.android.TabBar;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.mini.android.Browser;

import java.util.ArrayList;
import java.util.List;

/**
 * The main browser screen: toolbars with the omnibar on top, the start page and the page views
 * of the tab manager (BrowserFragment) below. Bus events reach it through
 * MainActivityEventHandler, the lifecycle of the browsing session runs in SessionLifecycle and
 * the back key goes to BackPressHandler.
 */
public abstract class BrowserActivity extends TrackedActivity implements BackHandlerRegistry, Target, SuggestionActionListener, SheetActionListener, OperaMenuListener, OnboardingHost, PageActions {
    private static BrowserActivity current;
    /** A browser screen was created before in this process: a later one starts only the UI. */
    private static boolean screenCreated;
    /** A start page path (such as a news category) to show once the start page is up. */
    static String pendingPath;

    final SessionLifecycle sessionLifecycle = new SessionLifecycle(this);
    private final BackPressHandler backPressHandler = new BackPressHandler(this);
    /** Back handlers of the fragments shown over the browser; the newest gets the back key first. */
    private final BackHandlerStack backHandlers = new BackHandlerStack();
    private final MainActivityEventHandler eventHandler = new MainActivityEventHandler(this, (byte) 0);

    /* Views of the main layout. */
    View focusView;
    View focusTarget;
    ActionBar actionBar;
    OmniBar omniBar;
    TopToolbarContainer toolbarContainer;
    FindInPage findInPage;

    /* Collaborators that the event handler, the session lifecycle and the fragments use. */
    HubPageState hubPageState;
    TabManager tabManager;
    StartPageView startPage;
    /** The start page's speed dial holder, dropped with this screen. */
    private BaseViewHolder favoritesGrid;
    TabBar tabBar;
    final MenuController menuController = new MenuController();
    PopupWindow popupWindow;
    Object visibleMenu;
    SearchController searchController;
    SuggestionController suggestionController;
    ToolbarHost uiQueue;
    final OffsetState offsetState = new OffsetState();
    ScrollListener scrollHandler;
    /** Turns the intents that reach the activity into the actions they ask for. */
    final IntentRouter sessionHelper = new IntentRouter();
    final SessionHost sessionHost = new SessionHost(this);
    CancellableCall pendingTask;
    Tab pendingTab;
    boolean inFullscreen;
    /** Set while the UI is reset, so that focus changes do not reopen the action bar. */
    boolean focusLocked;
    /** The kind of content the current tab shows. */
    ContentType state = ContentType.None;
    /** Whether a start page card was opened, as CardEventFlag reports. */
    boolean cardActive;
    /** The prompt bars of the main screen, one at a time (MainActivityEventHandler). */
    final SnackbarManager onboardingController = new SnackbarManager();
    /** Shows the page-loading view over a tab until its page is there. */
    final LoadingManager pageLoader = new LoadingManager(this);
    /** The night mode overlay, applied again when its settings change. */
    final NightModeManager nightMode = new NightModeManager(this);
    /** Work put off until the start is over (DeferredTasksEvent runs it). */
    final DeferredTasks delayedTask = new DeferredTasks();
    /** The tab an external link left; it comes back when the external tab closes unused. */
    Tab targetTab;
    /** The scrim behind the status bar, on layouts that have one. */
    View statusBarScrim;
    private boolean inForeground;
    final SoftInputController softInputController = new SoftInputController();
    /** Counts resumes towards the hub consent dialog. */
    private OnboardingState onboarding;
    SoftInputModeController focusTracker;
    WindowUiController statusBarHelper;
    StatusBarController statusBarController;
    AppboyFragment appboyFragment;
    DefaultBrowserHelper defaultBrowserPrompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.browser_main);
        focusView = findViewById(R.id.focus_view);
        focusTarget = findViewById(R.id.focus_target);
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        toolbarContainer = (TopToolbarContainer) findViewById(R.id.toolbar_container);
        omniBar = getOmniBar();
        focusTracker = new SoftInputModeController();
        focusTracker.window = getWindow();
        softInputController.window = getWindow();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusTracker);
        findInPage = findViewById(R.id.find_in_page);
        pageLoader.loadingView = (LoadingView) findViewById(R.id.loading_view);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        snackbarQueue.layout = (com.opera.android.snackbar.SnackbarLayout) findViewById(R.id.snackbar);
        hubPageState = new HubPageState(this);
        if (savedInstanceState == null) {
            // Appboy (its session and in-app messages) follows this screen, in a fragment without a view.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.browser_fragment_container, new BrowserFragment())
                    .add(new AppboyFragment(), "appboy").commitNow();
        }
        appboyFragment = (AppboyFragment) getSupportFragmentManager().findFragmentByTag("appboy");
        tabManager = getBrowserFragment();
        getBrowserFragment().errorPolicy = new DataSaverPopup();
        getBrowserFragment().toolbar = toolbarContainer;
        getBrowserFragment().bottomBar = bottomNavigationBar;
        bottomNavigationBar.tabProvider = getBrowserFragment();
        actionBar.tabProvider = getBrowserFragment();
        getBrowserFragment().addHost(new WebViewController(getBrowserFragment().errorPolicy));
        getBrowserFragment().addHost(new BrowserRenderController(new MiniGLView(this), getBrowserFragment()));
        createStartPage();
        searchController = new SearchController(this);
        suggestionController = new SuggestionController(this);
        omniBar.urlField.setListener(new OmniBarInputListener(this));
        omniBar.urlField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /** Typed text (not the page address shown) updates the suggestions. */
            @Override
            public void afterTextChanged(Editable s) {
                if (omniBar.urlField.hasFocus()) {
                    suggestionController.updateQuery(s.toString());
                }
            }
        });
        // A device held to this one over NFC gets the address of the page shown.
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        if (nfc != null) {
            nfc.setNdefPushMessageCallback(new BrowserNdefCallback(tabManager), this);
        }
        statusBarController = new StatusBarController(getWindow());
        defaultBrowserPrompt = new DefaultBrowserHelper();
        EventBus.register(eventHandler);
        // The screen is built for the app layout (again after a layout change): the bottom bar shows on phones only.
        EventBus.post(new HomeEvent());
        // Hints show over the browser screen (HintManager refuses them without an activity).
        AppServices.getHintManager().activity = this;
        // The audio player (PlaybackStarter) binds its service and builds its controller from here.
        MediaPlaybackController.getInstance().activity = this;
        // The rate prompt counts page loads from here on and shows over this screen.
        RateAppManager.setContext(this);
        RateAppManager.init();
        onboarding = new OnboardingState(this, this);
        // The browser is up: a screen restored from its saved state is no new start (nothing to time).
        EventBus.post(new StartupEvent(savedInstanceState != null, screenCreated));
        screenCreated = true;
        // The start intent is queued by the session's first resume; later ones by onNewIntent.
        sessionLifecycle.initialized = true;
        sessionLifecycle.updatePending = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sessionLifecycle.pendingIntents.add(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
        // The main activity is up (IntentQueueActivity's flag): AdManager's start tasks wait on it.
        MainThreadScheduler.setFlags(64);
        sessionLifecycle.onResume();
        sheetManager.paused = false;
        sheetManager.processQueue();
        onboarding.resumePending = true;
        onboarding.onResume();
    }

    @Override
    public void showMessage(String toastText, String itemId) {
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    /** The consent dialog waits while another dialog is up. */
    @Override
    public boolean canShowOnboarding() {
        return getBackStack().findFragmentByTag("dialog") == null;
    }

    @Override
    protected void onPause() {
        inForeground = false;
        sheetManager.paused = true;
        sessionLifecycle.onPause();
        super.onPause();
    }

    /** Android's answer to the permission that PermissionManager asked for goes back to the request. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppContext.getPermissionManager().resumePending(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    /** Whether the browser is resumed, so that what it shows is in front of the user. */
    boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onStop() {
        sessionLifecycle.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventHandler);
        favoritesGrid.destroy();
        // The browser closing ends the statistics session.
        if (isFinishing()) {
            EventBus.post(new SessionEndEvent(true, true));
        }
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void register(BackHandler handler) {
        backHandlers.pushHandler(handler);
    }

    @Override
    public void unregister(BackHandler handler) {
        backHandlers.handlers.remove(handler);
    }

    @Override
    public void onBackPressed() {
        BackHandler top = backHandlers.peekHandler();
        if (top != null && top.onBackPressed()) {
            return;
        }
        if (!backPressHandler.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens or closes the menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return backPressHandler.isBackEnabled();
        }
        return super.onKeyUp(keyCode, event);
    }

    /** The main activity's own start intent is kept: setup is over. */
    @Override
    protected void startMainActivity(Intent startupIntent) {
        sessionLifecycle.pendingIntents.add(startupIntent);
    }

    public BrowserFragment getBrowserFragment() {
        return (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.browser_fragment_container);
    }

    /**
     * The start page (operaui://startpage): one view over the tab's page, with the category tab
     * strip at its top, shown while a tab's current entry is one of its pages.
     */
    private void createStartPage() {
        View tabStrip = getLayoutInflater().inflate(R.layout.start_page_tabs, null);
        startPage = new StartPageView(this, () -> startPage.visible, new StartPageTabBar(tabStrip), new DimmerRegistry(),
                listener -> offsetState.listener = listener);
        ((ViewGroup) startPage.view.findViewById(R.id.start_page_header)).addView(tabStrip);
        // The speed dial grid (FavoriteViewFactory picks its kind) under the tabs, bound as a feed
        // list binds it.
        ScrollableList favoritesScroll = (ScrollableList) startPage.view.findViewById(R.id.start_page_favorites);
        FavoritesController favorites = FavoriteViewFactory.createController(favoritesScroll, (DragContainer) startPage.view);
        favoritesGrid = FavoriteViewFactory.createViewHolder(favoritesScroll, favorites.getViewType());
        favoritesScroll.addView(favoritesGrid.itemView);
        favoritesGrid.bind(favorites, new ItemHost(new ExpandedItemType(), null));
        favoritesGrid.onShown();
        ((ViewGroup) findViewById(R.id.browser_fragment_container)).addView(startPage.view);
        getBrowserFragment().addSource("startpage", startPage);
    }

    public StartPageView getStartPage() {
        return startPage;
    }

    /** The fragments shown over the browser, which back pops first. */
    FragmentManager getBackStack() {
        return getSupportFragmentManager();
    }

    public OmniBar getOmniBar() {
        return (OmniBar) findViewById(R.id.omni_bar);
    }

    /** Shows a fragment over the browser, as queued by SessionLifecycle. */
    void showFragmentTransaction(FragmentTransitionOptions request) {
        dismissMenu();
        // The request's tag names the fragment and its back stack entry (the player's
        // "media_fragment_tag" is looked up by it).
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fragment_container, request.fragment, request.tag).addToBackStack(request.tag).commit();
    }

    /** Opens a fragment over the browser of the current main activity. */
    public static void openFragment(Fragment fragment) {
        if (current != null) {
            current.dismissMenu();
            current.getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, fragment).addToBackStack(null).commit();
        }
    }

    /** A chosen suggestion: searched words go to the selected engine, the others are URLs. */
    @Override
    public void onSuggestionPrimary(Suggestion suggestion) {
        suggestionController.hidePopup();
        EventBus.post(new SuggestionEvent(suggestion));
        EventBus.post(new SuggestionTapEvent(suggestion.kind));
        switch (suggestion.kind) {
            case SEARCH_SUGGESTION:
            case SEARCH:
            case RECENT_SEARCH:
            case TRENDING_SEARCH:
                searchController.search(suggestion.getString());
                break;
            default:
                openTypedUrl(this, suggestion.getString(), NavigationSource.Typed);
        }
    }

    /** The suggestion's edit button: its text goes into the omnibar to be changed. */
    @Override
    public void onSuggestionSecondary(Suggestion suggestion) {
        omniBar.getEditText().setText(suggestion.getString());
        omniBar.getEditText().setSelection(omniBar.getEditText().length());
    }

    /** Shows a content hub screen that a hub link asked for. */
    @Override
    public void showHubFragment(Fragment fragment) {
        openFragment(fragment);
    }

    /** A URL typed into the omnibar opens in the current tab, or in a new one if there is none. */
    static void openTypedUrl(BrowserActivity activity, String url, NavigationSource type) {
        Tab tab = activity.tabManager.getActiveTab();
        if (tab == null) {
            activity.tabManager.addTab(PrivacyMode.Default, null, true, url, type, null);
        } else {
            tab.navigate(null, url, type, null, null);
        }
        activity.focusContent();
    }

    /** Opens url in the current tab (a new one when there is none). */
    void openUrl(String url, NavigationSource source) {
        openTypedUrl(this, url, source);
    }

    /** Opens url in the current tab under the given title. */
    void openUrl(String title, String url, NavigationSource source) {
        tabManager.getActiveTab().navigate(title, url, source, null, null);
    }

    /** Opens url in the given tab and brings that tab to the front. */
    void openUrlInTab(String url, Tab tab, String title, NavigationSource source) {
        tab.navigate(title, url, source, null, null);
        switchToTab(tab);
    }

    /** The URL bar follows the address of the tab that shows; on an internal page (the start page) its hint shows. */
    static void showTabUrl(BrowserActivity activity, Tab tab) {
        activity.omniBar.setUrl(tab.isInternalPage() ? "" : tab.getUrl());
    }

    /** A finished download that asked to be opened opens (MainActivityEventHandler). */
    static void openDownload(BrowserActivity activity, DownloadItem item) {
        DownloadListManager.openDownload(item, activity, false);
    }

    /** A long operation's progress, out of total, shows in the progress bar. */
    static void showProgress(BrowserActivity activity, int progress, int total) {
        ((ProgressBar) activity.findViewById(R.id.progress_bar)).setProgress(total == 0 ? 0 : progress * 100 / total);
    }

    /** A tab's load progress, out of total; animate eases the bar to it (a change on the current tab). */
    static void showProgress(BrowserActivity activity, int progress, int total, boolean animate) {
        ((ProgressBar) activity.findViewById(R.id.progress_bar)).setProgress(total == 0 ? 0 : progress * 100 / total, animate);
    }

    /** The tablet tab strip marks the tab at index as the current one. */
    void selectTab(int index) {
        if (tabBar != null) {
            Tab tab = tabManager.getTabs().get(index);
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                tabBar.getChildAt(i).setSelected(tabBar.getChildAt(i).getTag() == tab);
            }
        }
    }

    /** Removes the screens shown over the browser. */
    void hideOverlay() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Closes whatever covers the page: the screens over the browser and the menus. */
    void dismissOverlays() {
        hideOverlay();
        closeMenuNow();
    }

    void showMainMenu() {
        showMenu();
    }

    void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** The URL that a new session and a new tab open: the start page. */
    static String startUrl() {
        return "operaui://startpage";
    }

    /** Opens a new tab on the start page. */
    void openNewTab() {
        openNewTab(PrivacyMode.Default, null, startUrl(), NavigationSource.UiLink);
    }

    /** Opens url in a new foreground tab, opened from opener (null for none). */
    void openNewTab(PrivacyMode mode, Tab opener, String url, NavigationSource source) {
        tabManager.addTab(mode, opener, true, url, source, null);
    }

    void closeCurrentTab() {
        tabManager.closeTab(tabManager.getActiveTab());
    }

    void switchToTab(Tab tab) {
        tabManager.selectTab(tab, true);
    }

    /** The tab's content is ready: the tab takes the privacy mode it asked for. */
    void setPrivacyForTab(PrivacyMode mode, Tab tab) {
        tab.setPrivacyMode(mode);
    }

    /** Moves focus from the omnibar (closing its suggestions) to the page (focusTarget shows only in fullscreen). */
    void focusContent() {
        suggestionController.hidePopup();
        focusView.requestFocus();
        Views.hideKeyboard(focusView);
    }

    boolean hasOmniBarFocus() {
        return getOmniBar().hasFocus();
    }

    boolean isActionBarOpen() {
        return getOmniBar().isActionBarOpen();
    }

    boolean isFindInPageShown() {
        return findInPage.getVisibility() == View.VISIBLE;
    }

    void closeFindInPageIfVisible() {
        if (isFindInPageShown()) {
            findInPage.close();
        }
    }

    /** Opens the find-in-page bar over the current tab's page (PageActions.findInPage). */
    @Override
    public void findInPage() {
        findInPage.open(tabManager.getActiveTab().getDocument());
        findInPage.post(new BrowserFocusRunnable(this));
    }

    /** The page menu (find in page, bookmark, share), opened by the main menu's More button (EmptyMarker). */
    void showPageMenu() {
        dismissMenu();
        new ActionBarConfig().setupMenu(this, new PageMenuPresenter(this, this)).addItem(R.string.find_in_page)
                .addItem(R.string.bookmark_add).addItem(R.string.bookmark_view).addItem(R.string.bookmark_edit)
                .addItem(R.string.bookmark_move).addItem(R.string.share_page).addItem(R.string.add_to_home_screen).showMenu(actionBar);
    }

    /* PageActions: what the page menu may do with the current tab's page (not the start page). */
    @Override
    public boolean canAddBookmark() {
        Tab tab = tabManager.getActiveTab();
        return tab != null && !tab.isNewsPage();
    }

    @Override
    public String getUrl() {
        return tabManager.getActiveTab().getUrl();
    }

    @Override
    public boolean isBookmarked() {
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        for (BookmarkLink link : BookmarkUtils.flatten(model.getRootFolder().getChildren())) {
            if (link.url.equals(getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canEditBookmark() {
        return isBookmarked();
    }

    @Override
    public boolean canFindInPage() {
        return canAddBookmark() && tabManager.getActiveTab().getDocument() != null;
    }

    @Override
    public void sharePage() {
        Tab tab = tabManager.getActiveTab();
        new ShareHelper(this, tab.getTitle(), tab.getUrl(), null).share();
        EventBus.post(new SharedEvent());
    }

    /** A home screen shortcut to the page, with its site's icon at the launcher's size where one loads. */
    @Override
    public void addToHomeScreen() {
        Tab tab = tabManager.getActiveTab();
        Uri page = Uri.parse(tab.getUrl());
        int size = ((android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        ImageQueue.load(this, page.getScheme() + "://" + page.getAuthority() + "/favicon.ico", size, size, 100,
                new BrowserShortcutBitmap(this, size / 8f, size, tab.getUrl(), tab.getTitle()));
        EventBus.post(new HomescreenShortcutEvent());
    }

    /** Opens the main menu (OperaMenu, made on first use) in its popup at the corner it opens from. */
    void showMenu() {
        if (menuController.popup.window == null) {
            OperaMenu menu = (OperaMenu) getLayoutInflater().inflate(R.layout.main_menu, null);
            menu.setListener(this);
            menu.pageSource = tabManager;
            menuController.popup.window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        OperaMenu menu = (OperaMenu) menuController.popup.window.getContentView();
        menu.rebuildMenu();
        menu.updateDataSavings(true);
        if (!menuController.popup.isShowing()) {
            menuController.popup.window.showAtLocation(getWindow().getDecorView(), menu.getMenuBackground(), 0, 0);
            // The statistics count the menu opening (counter 21; the older statistics' MenuOpenedEvent).
            EventBus.post(new EdgeEvent());
        }
        menuController.update();
    }

    @Override
    public void showTabs() {
        dismissMenu();
        EventBus.post(ItemType.three);
    }

    @Override
    public void showSettings() {
        openSettings();
    }

    @Override
    public void exit() {
        dismissMenu();
        finish();
    }

    void dismissMenu() {
        if (menuController.popup.isShowing()) {
            menuController.popup.hide();
        }
    }

    void closeMenuNow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        visibleMenu = null;
    }

    void closeOperaMenuNow() {
        dismissMenu();
    }

    /** A back key press while a text field has focus only leaves the field. */
    void handleWindowBack() {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            Views.hideKeyboard(focused);
        }
    }

    boolean hasPendingBackAction() {
        return pendingTask != null;
    }

    void updateProgressBar() {
        Tab tab = tabManager.getActiveTab();
        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(tab == null ? 0 : tab.getProgress());
    }

    void copyUrlToClipboard(String url) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
    }

    static void showMessage(BrowserActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /** Drops the start page path that waits to be shown. */
    static void clearPendingPath() {
        pendingPath = null;
    }

    /** Runs the work that onCreate deferred. */
    static void finishPendingWork(BrowserActivity activity) {
        activity.sessionLifecycle.maybeShowStartPage();
    }

    static void onConfirmed(BrowserActivity activity) {
        if (activity.pendingTask != null) {
            activity.pendingTask.cancel();
            activity.pendingTask = null;
        }
    }

    /** Adds a home screen shortcut that opens url in the browser, with the page's icon. */
    void createShortcut(String url, String title, Bitmap icon) {
        sendBroadcast(shortcutRequest(url, title).putExtra(Intent.EXTRA_SHORTCUT_ICON, icon));
    }

    /** Adds a home screen shortcut with the app's icon, for a page without an icon. */
    void createShortcutWithIcon(String url, String title) {
        sendBroadcast(shortcutRequest(url, title).putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, com.opera.mini.android.R.drawable.icon)));
    }

    /** The launcher's INSTALL_SHORTCUT broadcast for a shortcut that opens url in the browser. */
    private Intent shortcutRequest(String url, String title) {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(this, Browser.class);
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch).putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
    }

    /** Re-reads the permission-dependent state after a permission dialog. */
    static void refreshState() {
        if (current != null) {
            current.updateProgressBar();
        }
    }

    /** Called once the image queue is idle after startup: the deferred start work runs. */
    static void onQueueIdle() {
        if (current != null) {
            finishPendingWork(current);
        }
    }

    static void onFullscreenEntered(BrowserActivity activity) {
        activity.inFullscreen = true;
        activity.toolbarContainer.hide(0);
    }

    static void onFullscreenExited(BrowserActivity activity) {
        activity.inFullscreen = false;
        activity.toolbarContainer.show();
    }

    /* MainActivityEventHandler's members (helper main-screen). */

    /** The bottom bar (back, forward, home, menu) of the phone layout. */
    BottomNavigationBar bottomNavigationBar;
    /** The snackbars of the main screen: a message and one action. */
    final SnackbarQueue snackbarQueue = new SnackbarQueue();
    /** The drop buttons that a dragged favorite can be dropped on. */
    final DragAreaHeightController dropAreaController = new DragAreaHeightController(this);
    /** Set once a tab has been shown: changes bound to the current tab wait for it. */
    boolean tabShown;
    /**
     * The sheets over the browser (default browser prompts, promos), one at a time while resumed.
     * A DialogHost that is no android Dialog is an overlay fragment dialog (BaseDialog: the
     * download popup), shown through the bus.
     */
    final SheetManager sheetManager = new SheetManager(this, new SheetController(this), dialog -> ((BaseDialog) dialog).show(EventBus::post));

    /** A sheet of the sheet manager comes up over the browser, under the command as its tag. */
    @Override
    public void onSheetAction(SheetFragment fragment, String command) {
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, fragment, command).commit();
    }

    @Override
    public void onSheetCancel(String tag) {
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(tag);
        if (sheet != null) {
            getSupportFragmentManager().beginTransaction().remove(sheet).commit();
        }
    }

    /** Keeps the progress bar in the colours of the current tab's privacy mode. */
    void updateProgressBarColor() {
        Tab tab = tabManager.getActiveTab();
        boolean isPrivate = tab != null && tab.getPrivacyMode() == PrivacyMode.Private;
        ((ProgressBar) findViewById(R.id.progress_bar)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(
                isPrivate ? R.color.omnibar_private_background : R.color.omnibar_background)));
    }

    /** The top bar (the tablet tab strip, else the toolbar): hidden while a full-screen fragment covers it. */
    View getTabBarView() {
        return tabBar != null ? tabBar : findViewById(R.id.toolbar_container);
    }

    /** Lays the main screen out again after its bars were shown or hidden. */
    void updateRootViewState() {
        MainThread.post(new RelayoutTask(this));
    }

    /** The app layout (phone or tablet) changed: the screen is built again for it. */
    static void applyLayout(BrowserActivity activity) {
        activity.recreate();
    }

    /** The bottom bar shows in the phone layout only. */
    void updateBottomBar() {
        bottomNavigationBar.setVisibility(AppEnvironment.getSettingsManager().useTabletLayout() ? View.GONE : View.VISIBLE);
        bottomNavigationBar.refresh();
    }

    /** Slides the top toolbar into view or out of it. */
    void updateToolbar(boolean shown) {
        toolbarContainer.setShown(shown, true);
    }

    /** Applies the "fullscreen" setting: the status bar is hidden while it is on. */
    void updateFullscreen() {
        if (AppEnvironment.getSettingsManager().getBoolean("fullscreen")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Starts the app anew in a new process (RestartEvent). */
    void killAndRestart() {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
        Process.killProcess(Process.myPid());
    }

    void openSettings() {
        openFragment(new AboutSettingsFragment());
    }

    /** A dialog came up over the browser: the menus close under it. */
    void onDialogShown() {
        closeMenuNow();
    }

    void openSource(DownloadItem item) {
        openDownload(this, item);
    }

    /** Shows a popup (a banner, a feedback popup) over the browser. */
    void openSource(PopupHost popup) {
        popup.show((ViewGroup) findViewById(R.id.main_fragment_container));
    }

    /** Starts an activity that a prompt asked for (system settings); the browser may leave. */
    void handleIntent(Intent intent, boolean shouldFinish) {
        startActivity(intent);
        if (shouldFinish) {
            finish();
        }
    }

    /** Tells the start page whether it is in view. */
    void sendVisibilityEvent(boolean visible) {
        EventBus.post(VisibilityEvent.create(visible));
    }

    PullSpinner getPullSpinner() {
        return (PullSpinner) findViewById(R.id.pull_spinner);
    }

    /** Whether screens are shown over the browser. */
    boolean isOverlayShown() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    static void closeOverlays(BrowserActivity activity) {
        activity.dismissOverlays();
    }

    static void openMenu(BrowserActivity activity) {
        activity.showMenu();
    }

    static void showHistory(BrowserActivity activity) {
        openFragment(new HistoryFragment());
    }

    static void closeAllTabs(BrowserActivity activity) {
        for (Tab tab : new ArrayList<>(activity.tabManager.getTabs())) {
            activity.tabManager.closeTab(tab);
        }
    }

    /** The open tab that matcher accepts for url, or null. */
    static Tab findTab(BrowserActivity activity, String url, ContentMatcher matcher) {
        for (Tab tab : activity.tabManager.getTabs()) {
            if (matcher.matches(tab, url)) {
                return tab;
            }
        }
        return null;
    }

    static void openRequest(BrowserActivity activity, NavigationRequest request) {
        EventBus.post(request);
    }

    /** Whether a sheet or a queued dialog is on screen. */
    static boolean isDialogShowing(BrowserActivity activity) {
        return ShowRequest.forContext(activity).isShowing();
    }

    /** Downloads that failed or were cut off: a bar offers to start them again. */
    static void offerDownloadRestart(BrowserActivity activity, final List<DownloadItem> items) {
        if (!items.isEmpty()) {
            NoticeBar.make(activity, R.string.downloads_interrupted).setAction(R.string.upgrade_retry, 0, new DialogAction() {
                public void onCancel() {
                }

                public boolean onConfirm() {
                    for (DownloadItem item : items) {
                        AppContext.getDownloadManager().restartDownload(item);
                    }
                    return true;
                }
            }).show(true);
        }
    }

    static void openSite(BrowserActivity activity, String url, NavigationSource source) {
        activity.openUrl(url, source);
    }

    /** A tab that was opened only for a download (its history stayed empty) is closed. */
    static void closeIfEmpty(BrowserActivity activity, Tab tab) {
        if (!tab.isClosed() && tab.getHistory().size() == 0) {
            activity.tabManager.closeTab(tab);
        }
    }

    /** The tablet tab strip shows the tab's new title. */
    static void updateTabStrip(BrowserActivity activity, Tab tab) {
        if (activity.tabBar != null) {
            TabBar.updateTitle(activity.tabBar, tab);
        }
    }

    /** DEFAULT closes the omni bar's editing (and its suggestions) and shows the address again. */
    void setActionBarMode(ActionBarMode mode) {
        if (mode == ActionBarMode.DEFAULT) {
            getOmniBar().closeActionBar();
        }
        this.actionBar.setMode(mode);
    }

    /* MainActivityEventHandler's members (helper main-screen-3). */

    /** The list of open tabs, shown over the browser on request (ValueHolder). */
    final TabGalleryController tabGalleryController = new TabGalleryController(this);

    /** Selected page text and the tab it is on; a tab switch drops the tab. */
    static final class TextSelection {
        Tab tab;
    }

    /** Text selected on an OBML page (ObmlTextSelectionController); WebView pages select text themselves. */
    TextSelection textSelection;

    /** Shows the open tabs; every item group (HubItemTarget) asks for the same list. */
    static void showTabs(BrowserActivity activity, int group) {
        activity.tabGalleryController.show();
    }

    /** An item of the action bar asks to be used: the bar opens (EXPANDED) and the item takes the focus. */
    static void showActionBarItem(BrowserActivity activity, View view) {
        activity.setActionBarMode(ActionBarMode.EXPANDED);
        view.requestFocus();
    }

    /** The sync state changed or sync started: the menu, which shows the sync account, is brought up to date. */
    static void updateMenu(BrowserActivity activity) {
        activity.menuController.update();
    }

    static final class RelayoutTask implements Runnable {
       final BrowserActivity activity;

       RelayoutTask(BrowserActivity activity) {
          this.activity = activity;
       }

       @Override
       public final void run() {
          // The view lookup may return null, in which case nothing is relaid.
          View view = this.activity.findViewById(R.id.browser_root);
          if(view != null) {
             view.requestLayout();
          }

       }
    }

    static final class OmniBarInputListener implements UrlInputListener {
       final BrowserActivity activity;

       OmniBarInputListener(BrowserActivity activity) {
          this.activity = activity;
       }

       @Override
       public final void onUrlEntered(String text) {
          // Text that passes the URL check opens as a typed navigation. Anything else, including
          // non-URL words, goes to search.
          if(StringUtils.isUrl(text)) {
             BrowserActivity.openTypedUrl(this.activity, text, NavigationSource.Typed);
          } else {
             this.activity.searchController.search(text);
          }
       }
    }
}
