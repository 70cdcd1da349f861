/*
 * Retries a city update when asked, but only if its task is still the manager's in-flight task and
 * a lock is still held. Otherwise, for example after a reset, it does nothing.
 */
package unnamed;

public final class RetryUpdateCallback implements Action {
    final Runnable action;
    final LocalNewsManager manager;
    final CityListPayloadBuilder task;

    public RetryUpdateCallback(LocalNewsManager localNewsManager, CityListPayloadBuilder cityListPayloadBuilder, Runnable action) {
        this.manager = localNewsManager;
        this.task = cityListPayloadBuilder;
        this.action = action;
    }

    @Override
    public final void retryUpdate() {
        if (this.manager.currentCities != null && this.manager.currentCities == this.task && this.manager.pendingLock != null) {
            // Reuses the manager's stored lock, so the retry's outcome releases or cancels that
            // same lock.
            this.manager.updateCities(this.manager.currentCities, this.action, this.manager.pendingLock);
        }
    }
}
