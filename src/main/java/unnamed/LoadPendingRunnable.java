/*
 * Runnable that pauses a tab, but only once the tab is idle and marked pendingResume.
 */
package unnamed;

final class LoadPendingRunnable implements Runnable {
    final BrowserTab tab;

    private LoadPendingRunnable(BrowserTab browserTab) {
        tab = browserTab;
    }

    /**
     * The byte argument is ignored.
     */
    LoadPendingRunnable(BrowserTab browserTab, byte id) {
        this(browserTab);
    }

    @Override
    public final void run() {
        if (!tab.isBusy() && tab.pendingResume) {
            tab.pause();
        }
    }
}
