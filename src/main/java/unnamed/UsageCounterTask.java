/*
 * Gathers increments from any thread into one main-thread run. That run adds the total to
 * NoCompressionTracker's blocked count and posts an AdsBlockedEvent for the tab.
 */
package unnamed;

final class UsageCounterTask implements Runnable {

    private int pendingCount;
    final WebViewTab owner;

    UsageCounterTask(final WebViewTab owner) {
        this.owner = owner;
    }

    final synchronized void scheduleFlush() {
        // Only the first increment after a run posts. For example, three calls before the run post
        // once and report 3.
        if (pendingCount == 0) {
            MainThread.post(this);
        }
        ++this.pendingCount;
    }

    @Override
    public final void run() {
        final int pendingCount;
        synchronized (this) {
            pendingCount = this.pendingCount;
            this.pendingCount = 0;
        }
        final NoCompressionTracker counter = NoCompressionTracker.getInstance();
        counter.reset(counter.getBlockedBytes() + pendingCount);
        EventBus.post(new AdsBlockedEvent(owner.tabListener.getTab(), pendingCount));
    }
}
