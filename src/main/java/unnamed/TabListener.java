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
}
