/*
 * A progress estimator that DownloadNotifier.syncRefreshTask keeps registered with the updater
 * while some notification is not dismissed. When its phase changes, it reposts every in-progress
 * download that is shown and not dismissed. Its mode decides whether those notifications show time
 * left or progress.
 */
package unnamed;

final class SyncRefreshTask extends DownloadProgressEstimator {
    final DownloadNotifier owner;

    public SyncRefreshTask(DownloadNotifier notifier) {
        this.owner = notifier;
    }

    @Override
    protected final void onPhaseChanged() {
        for (ActiveDownloadNotification activeDownloadNotification : this.owner.activeNotifications.values()) {
            DownloadItem item = activeDownloadNotification.download;
            // Each item is already in the map, so showDownloadNotification reuses its entry and
            // adds none while the values are being iterated.
            if (activeDownloadNotification.download.getState() == DownloadState.IN_PROGRESS && !this.owner.isDismissed(item) && DownloadNotifier.shouldNotify(item)) {
                this.owner.showDownloadNotification(item);
            }
        }
    }
}
