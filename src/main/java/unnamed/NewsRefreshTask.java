/*
 * Shared Runnable that starts a city-list update on the local news manager when the manager has a
 * config and no builder yet.
 */
package unnamed;

final class NewsRefreshTask implements Runnable {
    static final Runnable INSTANCE = new NewsRefreshTask();

    private NewsRefreshTask() {
    }

    @Override
    public final void run() {
        LocalNewsManager localNewsManager = AppServices.getNewsServiceHolder().get().localNewsManager;
        // The builder is stored before updateCities is called, so a second run while it is set
        // does nothing. The builder, the pending-update runnable and the cancellable retry wrapper
        // all go into the manager's fields.
        if (localNewsManager.currentConfig != null && localNewsManager.currentCities == null) {
            localNewsManager.currentCities = new CityListPayloadBuilder(new RequestOptions(localNewsManager.hostsHolder, (byte) 0), localNewsManager.currentConfig, localNewsManager.newsStore);
            CityListPayloadBuilder builder2 = localNewsManager.currentCities;
            PendingUpdateRunnable pendingUpdateRunnable = new PendingUpdateRunnable(localNewsManager, builder2);
            localNewsManager.pendingLock = new Cancellable2(localNewsManager.httpClient, new RetryUpdateCallback(localNewsManager, builder2, pendingUpdateRunnable));
            localNewsManager.updateCities(localNewsManager.currentCities, pendingUpdateRunnable, localNewsManager.pendingLock);
        }
    }
}
