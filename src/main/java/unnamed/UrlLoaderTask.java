package unnamed;

/**
 * Runs once the saved pages are loaded: the tab showing a saved-page file looks its saved page up
 * again (BrowserTab.onHistoryChanged), which failed while they were not known.
 */
final class UrlLoaderTask implements Runnable {
    private final UrlLoader loader;

    UrlLoaderTask(UrlLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader.pendingUrl != null) {
            this.loader.pendingUrl = null;
            this.loader.tab.onHistoryChanged(false);
        }
    }
}
