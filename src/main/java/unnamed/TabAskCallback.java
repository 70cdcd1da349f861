/*
 * Opens the tab's current WebView URL through the client when an ask is requested.
 */
package unnamed;

final class TabAskCallback implements AskCallback {
    final WebViewTab tab;

    private TabAskCallback(WebViewTab tab) {
        this.tab = tab;
    }

    TabAskCallback(WebViewTab tab, byte ignored) {
        this(tab);
    }

    @Override
    public final void onAskRequested() {
        this.tab.client.openUrl(new OpenUrlEvent(this.tab.webView.getUrl()));
    }
}
