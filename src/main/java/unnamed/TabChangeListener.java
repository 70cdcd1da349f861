package unnamed;

import com.opera.android.custom_views.PullSpinner;

/**
 * A page shown in a tab: the WebView page (BrowserTab) or the OBML page (PageController). The tab
 * (WebTab) drives it through this interface and hears back through its TabListener.
 */
public interface TabChangeListener {

    ArticleActionListener getActionListener();

    ActivityCallback createCallback(CallbackRegistry registry, TitledItem item);

    void goBackOrForward(int steps);

    void setBottomMargin(int bottomMargin, int bottomInset, boolean barVisible);

    void setPullSpinner(PullSpinner spinner);

    void captureBitmapAsync(SettingsChangeListener listener, int width, int height);

    void postReadyCallback(ReadyCallback callback);

    void setBackend(BackendKind backend);

    void findAllText(String text);

    void setListener(TabListener listener);

    void restoreEntries(EntryList entries, int index);

    void loadUrlWithSource(String url, String method, NavigationSource source);

    void sendShareEvent(String url, String fileURL, String filetype);

    void setVisible(boolean visible);

    boolean isDefaultMode();

    boolean saveWebArchive(String basename, String url);

    EntryList saveState(boolean history);

    void goBack();

    void setSessionUserId(String userId);

    boolean canGoBackOrForward(int delta);

    void setDesktopMode(boolean desktop);

    boolean canGoBack();

    boolean canGoForward();

    void stopLoading();

    void reload();

    boolean isDownloadable();

    boolean hasPendingReload();

    void destroy();

    void clearCache();

    void findNext();

    void findPrevious();

    void clearFindMatches();

    void onHide();

    void onShow();

    long getTabId();

    boolean isLoading();

    BackendKind getBackend();

    PrivacyMode getPrivacyMode();

    void reapplySettings();

    TabListener getListener();

    BrowserHost getToolbar();

    MediaDownload[] getSupportedItems();

    void flingScroll();

    TabObserver getHistoryStack();

    void clearHistory();

    // The names the tab (WebTab) gives some of the members above.

    default void setHistory(EntryList entries, int index) {
        restoreEntries(entries, index);
    }

    default EntryList getHistory(boolean history) {
        return saveState(history);
    }

    default BackendKind getBackendKind() {
        return getBackend();
    }

    default void goToOffset(int steps) {
        goBackOrForward(steps);
    }

    default void load(String url, String referrer, NavigationSource source) {
        loadUrlWithSource(url, referrer, source);
    }
}
