package unnamed;

/**
 * Runs some time after a tab that is not kept in memory ended a second load with no navigation or
 * reload between (WebTab.setSelected): its page is dropped and only its history kept, so that it
 * reloads when shown again.
 */
final class DelayedCancelTask implements Runnable {
    private final WebTab tab;

    DelayedCancelTask(WebTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        WebTab.clearDelayedCancel(this.tab);
        this.tab.tabHolder.resetContent();
    }
}
