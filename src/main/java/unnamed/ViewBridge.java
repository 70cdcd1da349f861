/*
 * Gives password saving code access to a tab's WebView and to its prompt display. Posting a task
 * stores it in the WebView's single pendingTask slot and replaces any earlier task. Dismissing the
 * dialog clears that slot.
 */
package unnamed;

final class ViewBridge implements PasswordSaveHost {
    final BrowserTab tab;

    private ViewBridge(BrowserTab tab) {
        this.tab = tab;
    }

    ViewBridge(BrowserTab tab, byte b) {
        this(tab);
    }

    @Override
    public final BaseWebView getWebView() {
        return this.tab.webView;
    }

    @Override
    public final void showDialog(ChoiceDialog dialog) {
        this.tab.listener.showConfirmPrompt(dialog);
    }

    @Override
    public final void postTask(Runnable task) {
        this.tab.webView.pendingTask = task;
    }

    @Override
    public final void dismissDialog() {
        this.tab.webView.pendingTask = null;
    }
}
