package unnamed;

/**
 * Starts the load a hidden tab kept waiting, now that it is shown.
 */
final class PendingRequestLoader implements Runnable {
    private final WebTab tab;

    PendingRequestLoader(WebTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        if (this.tab.currentRequest != null && !this.tab.currentRequest.handled) {
            WebTab.startRequest(this.tab, this.tab.currentRequest);
        }
    }
}
