package unnamed;

/**
 * Connects password autofill to a WebViewTab. It holds at most one pending load task on the tab's
 * WebView and forwards load requests to the client.
 */
final class TabUiHost implements PasswordAutofillHost {
    final WebViewTab tab;

    private TabUiHost(WebViewTab tab) {
        this.tab = tab;
    }

    TabUiHost(WebViewTab tab, byte ignored) {
        this(tab);
    }

    @Override
    public final NavigationState getWebView() {
        return this.tab.webView;
    }

    @Override
    public final void addLoadTask(Runnable task) {
        // Replaces any task already pending; only the most recent one is kept.
        this.tab.webView.loadTask = task;
    }

    @Override
    public final void onRefresh() {
        // A refresh drops the pending task without running it.
        this.tab.webView.loadTask = null;
    }

    @Override
    public final void setDelegate(LoadRequest loadRequest) {
        this.tab.client.handleLoadRequest(loadRequest);
    }
}
