/*
 * When asked, shows a SearchEngineOverrideDialog for the tab's current WebView url through the
 * tab's listener. The byte constructor argument is ignored.
 */
package unnamed;

final class ExternalOpenListener implements AskCallback {
    final BrowserTab tab;

    private ExternalOpenListener(BrowserTab tab) {
        this.tab = tab;
    }

    ExternalOpenListener(BrowserTab tab, byte b) {
        this(tab);
    }

    @Override
    public final void onAskRequested() {
        this.tab.listener.showConfirmPrompt(new SearchEngineOverrideDialog(this.tab.webView.getUrl()));
    }
}
