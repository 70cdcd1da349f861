/*
 * Pauses the owner tab's WebView when run, but only if no page is loading and the tab's
 * resumeAllowed flag is set.
 */
package unnamed;

final class DeferredLoadRunnable implements Runnable {

    final WebViewTab owner;

    DeferredLoadRunnable(final WebViewTab owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.isPageLoading() && owner.resumeAllowed) {
            owner.pauseWebView();
        }
    }
}
