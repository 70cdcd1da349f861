package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.opera.android.OmniBar;
import com.opera.android.TabBar;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.BrowserFragment;
import com.opera.mini.android.Browser;

/**
 * The main browser screen: toolbars with the omnibar on top, the start page and the page views
 * of the tab manager (BrowserFragment) below. Bus events reach it through
 * MainActivityEventHandler, the lifecycle of the browsing session runs in SessionLifecycle and
 * the back key goes to BackPressHandler.
 */
public abstract class BrowserActivity extends TrackedActivity implements BackHandlerRegistry, Target, SuggestionActionListener {
    private static BrowserActivity current;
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
    View findInPage;

    /* Collaborators that the event handler, the session lifecycle and the fragments use. */
    HubPageState hubPageState;
    TabManager tabManager;
    StartPageView startPage;
    TabBar tabBar;
    MenuController menuController;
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
    SoftInputController softInputController;
    SoftInputModeController focusTracker;
    WindowUiController statusBarHelper;
    StatusBarController statusBarController;
    AppboyFragment appboyFragment;
    DefaultBrowserHelper defaultBrowserPrompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusTracker);
        findInPage = findViewById(R.id.find_in_page);
        hubPageState = new HubPageState(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.browser_fragment_container, new BrowserFragment()).commitNow();
        }
        tabManager = getBrowserFragment();
        searchController = new SearchController(this);
        suggestionController = new SuggestionController(this);
        omniBar.urlField.setListener(this::onTextEntered);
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
        statusBarController = new StatusBarController(getWindow());
        EventBus2.register(eventHandler);
        sessionLifecycle.pendingIntents.add(getIntent());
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
        sessionLifecycle.onResume();
    }

    @Override
    protected void onPause() {
        inForeground = false;
        sessionLifecycle.onPause();
        super.onPause();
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
        EventBus2.unregister(eventHandler);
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
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fragment_container, request.fragment).addToBackStack(null).commit();
    }

    /** Opens a fragment over the browser of the current main activity. */
    public static void openFragment(Fragment fragment) {
        if (current != null) {
            current.getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, fragment).addToBackStack(null).commit();
        }
    }

    /** Text entered in the omnibar opens as an address when it reads as one, else is searched. */
    void onTextEntered(String text) {
        suggestionController.hidePopup();
        if (StringUtils.isUrl(text)) {
            openTypedUrl(this, text, NavigationSource.Typed);
        } else {
            searchController.search(text);
        }
    }

    /** A chosen suggestion: searched words go to the selected engine, the others are URLs. */
    @Override
    public void onSuggestionPrimary(Suggestion suggestion) {
        suggestionController.hidePopup();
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

    /** Opens url in the given tab and brings that tab to the front. */
    void openUrlInTab(String url, Tab tab, String title, NavigationSource source) {
        tab.navigate(title, url, source, null, null);
        switchToTab(tab);
    }

    /** The URL bar follows the address of the tab that shows. */
    static void access$5900(BrowserActivity activity, Tab tab) {
        activity.omniBar.setUrl(tab.getUrl());
    }

    /** A finished download that asked to be opened opens (MainActivityEventHandler). */
    static void access$4900(BrowserActivity activity, DownloadItem item) {
        DownloadManager2.openDownload(item, activity, false);
    }

    /** A long operation's progress, out of total, shows in the progress bar. */
    static void access$5200(BrowserActivity activity, int progress, int total) {
        ((ProgressBar) activity.findViewById(R.id.progress_bar)).setProgress(total == 0 ? 0 : progress * 100 / total);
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

    /** Moves focus from the omnibar to the page. */
    void focusContent() {
        focusTarget.requestFocus();
        Views.hideKeyboard(focusTarget);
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
            findInPage.setVisibility(View.GONE);
        }
    }

    void showMenu() {
        menuController.update();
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
}
