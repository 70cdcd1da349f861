package unnamed;

/**
 * What a page (the OBML PageController or a WebView page) asks of the tab that holds it:
 * navigation, loading of saved pages, prompts, and the pending URL, title and mode that the tab
 * shows while the page is loading.
 */
public interface TabListener {

    void onZoom(float scale);

    void setViewport(int width, int height);

    void loadPage(int mode, String url, LoadCallback saveName);

    void loadPage(int mode, String file, String req, String clientId, String url, boolean err);

    void setListener(TabChangeListener listener);

    void openLink(NavigationTarget target, String url, String title);

    void openLink(NavigationTarget target, String url, String title, String pre);

    void openLink(NavigationTarget target, String url, boolean jar);

    void setCallback(TitledItem callback);

    void showPermissionPrompt(SheetDescriptor prompt);

    void showConfirmPrompt(ConfirmPrompt prompt);

    void setActive(boolean active);

    void restoreState(String[] saveName, boolean include, RestoreCallback callback);

    boolean handleEvent(TabFilter event);

    boolean navigate(String url, String title, boolean jar, boolean record);

    void openInBackground(NavigationTarget target, String url, String title);

    void setPendingUrl(String url);

    void setSecure(boolean locked);

    void setPendingTitle(String title);

    void setPendingMode(int priority);

    void onShow();

    boolean isActive();

    void onPause();

    void onResume();

    Tab getTab();

    boolean isReady();

    // The names the page (BrowserTab and its clients) gives some of the members above.

    default void onNavigation(int index, String url, String originalUrl, String typedUrl, String title, boolean internal) {
        loadPage(index, url, originalUrl, typedUrl, title, internal);
    }

    default boolean openUrl(String url, String referrer, boolean switchBackend, boolean external) {
        return navigate(url, referrer, switchBackend, external);
    }

    /** A JS alert of the page. */
    default void showAlert(NavigationTarget result, String origin, String message) {
        openInBackground(result, origin, message);
    }

    /** A JS confirm of the page. */
    default void showConfirm(NavigationTarget result, String origin, String message) {
        openLink(result, origin, message);
    }

    /** A JS prompt of the page. */
    default void showPrompt(NavigationTarget result, String origin, String message, String defaultValue) {
        openLink(result, origin, message, defaultValue);
    }

    default void showFileChooser(String[] types, boolean capture, RestoreCallback callback) {
        restoreState(types, capture, callback);
    }

    default void applyFilter(TabFilter filter) {
        handleEvent(filter);
    }

    /** The page opened a window (window.open): its page goes to a new tab. */
    default void addTab(TabChangeListener page) {
        setListener(page);
    }

    /** The page's load progress (progress of max): the current tab's shows on the progress bar. */
    default void setProgress(int progress, int max) {
        if (isActive()) {
            EventBus.post(new ProgressEvent(progress, max));
        }
    }

    default void setSecurityLevel(SecurityLevel level) {
        setSecure(level == SecurityLevel.SECURE);
    }

    /** A certificate error of the page, asking whether to go on. */
    default void showCertificateError(ConfirmPrompt prompt) {
        showConfirmPrompt(prompt);
    }

    /** The tab whose page this is, as the page asks about its article. */
    default Tab getPage() {
        return getTab();
    }

    /**
     * A page video went fullscreen or came back: the main screen hides or shows its bars, and the
     * statistics count the exit.
     */
    default void setFullscreen(boolean fullscreen) {
        EventBus.post(new PageFullscreenEvent(fullscreen));
        if (!fullscreen) {
            EventBus.post(new FullscreenExitEvent());
        }
    }

    /** The page started or stopped loading: the tab's load state (setActive) follows it. */
    default void setLoadingIndicator(boolean loading) {
        setActive(loading);
    }

    default boolean isLoading() {
        return getTab().isLoading();
    }
}
