package unnamed;

/**
 * Loads url in the tab again once the current call has returned, when it needs a page of another
 * renderer.
 */
final class BackendSwitchTask implements Runnable {
    private final WebTab tab;
    private final String url;
    private final String referrer;
    private final NavigationSource source;

    BackendSwitchTask(WebTab tab, String url, String referrer, NavigationSource source) {
        this.tab = tab;
        this.url = url;
        this.referrer = referrer;
        this.source = source;
    }

    @Override
    public final void run() {
        this.tab.load(this.url, this.referrer, this.source);
    }
}
