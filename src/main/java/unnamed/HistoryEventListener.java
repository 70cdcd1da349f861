/*
 * Connects event bus events to SnowCache. A startup event forces a cache download, and URLs opened
 * from cool-dial history in non-private tabs are batched for feedback.
 */
package unnamed;

final class HistoryEventListener {
    final SnowCache snowCache;

    private HistoryEventListener(SnowCache snowCache) {
        this.snowCache = snowCache;
    }

    HistoryEventListener(SnowCache snowCache, byte unused) {
        this(snowCache);
    }

    @Subscribe
    public final void onStartupEvent(StartupEvent event) {
        snowCache.refresh(true);
    }

    @Subscribe
    public final void onHistoryEvent(HistoryEvent event) {
        final String url = event.url;
        final boolean isCoolDialHistory = event.source == NavigationSource.CoolDialHistory;
        if (isCoolDialHistory && event.tab.getPrivacyMode() != PrivacyMode.Private) {
            final SnowCache snowCache = this.snowCache;
            final String untrimmedUrl = url;
            if (snowCache.pendingUrls.isEmpty()) {
                // The first URL of a batch schedules a send after batchMaxAge seconds; later URLs
                // ride on that same timer.
                MainThread.postDelayed(snowCache.refreshRunnable, SnowCache.config.batchMaxAge * 1000);
            }
            snowCache.pendingUrls.add(untrimmedUrl);
            // A full batch is sent at once and the timer is cancelled; for example, with
            // batchMaxSize 10 the tenth URL triggers the send.
            if (snowCache.pendingUrls.size() >= SnowCache.config.batchMaxSize) {
                MainThread.cancelCallbacks(snowCache.refreshRunnable);
                snowCache.sendPendingUrls();
            }
        }
    }
}
