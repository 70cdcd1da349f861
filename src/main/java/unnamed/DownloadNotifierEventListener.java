/*
 * Turns download events from the event bus into DownloadNotifier calls. Added, requested and
 * retried downloads are shown, and progress events refresh them at most about once a second.
 * Dismissals mark them dismissed, while DownloadFlaggedEvent, CompleteEvent and
 * DownloadChangedEvent make the notifier forget them. It also posts or cancels the Wi-Fi pause
 * notice when that setting changes.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Registered on EventBus by the DownloadNotifier constructor.
 */
final class DownloadNotifierEventListener {
    final DownloadNotifier notifier;

    DownloadNotifierEventListener(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    @Subscribe
    public final void onDownloadChanged(DownloadAddedEvent event) {
        // Shows the download when it is enabled, not hidden and not dismissed. A download added
        // already completed is also shown if showNotification is set, and it is passed to the
        // media scanner.
        DownloadNotifier.showIfNotDismissed(this.notifier, event.download);
        if (event.download.getState() == DownloadState.COMPLETED) {
            DownloadNotifier.showIfEnabled(this.notifier, event.download);
            AppContext.getDownloadManager().scanMediaFile(event.download);
        }
    }

    @Subscribe
    public final void onDownloadHidden(DownloadNotificationDismissedEvent event) {
        // Marks the download dismissed and cancels it, then lets the refresh task stop if nothing
        // is left showing.
        this.notifier.removeDownload(event.download);
        this.notifier.syncRefreshTask();
    }

    @Subscribe
    public final void onDownloadDeleted(DownloadFlaggedEvent event) {
        this.notifier.forgetDownload(event.download);
    }

    @Subscribe
    public final void onDownloadProgress(DownloadProgressEvent event) {
        if (event.download.getState() == DownloadState.IN_PROGRESS && !this.notifier.isDismissed(event.download)) {
            DownloadNotifier notifier = this.notifier;
            DownloadItem download = event.download;
            // With no entry yet, the update always goes through; when the size is 0 or less, only
            // the one-second limit applies.
            ActiveDownloadNotification n = notifier.activeNotifications.get(download);
            int percent = (int) (download.getProgress() * 100.0d);
            long timeNow = SystemClock.elapsedRealtime();
            // Skip updates that change nothing or come within a second of the last one
            if (!(n != null && (n.progressPercent == percent && download.getSize() > 0 || timeNow - n.lastUpdateTime < 1000))
                    && DownloadNotifier.shouldNotify(download)) {
                this.notifier.showDownloadNotification(event.download);
            }
        }
    }

    @Subscribe
    public final void onDownloadUpdated(DownloadChangedEvent event) {
        // The notification's intents name the download's file, which may have moved (renamed on
        // the download sheet): it is made anew.
        this.notifier.forgetDownload(event.download);
        DownloadNotifier.showIfEnabled(this.notifier, event.download);
    }

    @Subscribe
    public final void onDownloadRemoved(CompleteEvent event) {
        this.notifier.forgetDownload(event.download);
    }

    @Subscribe
    public final void onDownloadRequested(StateEvent event) {
        DownloadNotifier.showIfEnabled(this.notifier, event.download);
    }

    @Subscribe
    public final void onDownloadRetried(DownloadRestartEvent event) {
        DownloadNotifier.showIfNotDismissed(this.notifier, event.download);
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        // When enabled, posts or cancels to match the last paused state; when disabled, it always
        // cancels.
        if (event.key.equals("downloads_notify_paused")) {
            if (AppEnvironment.getSettingsManager().getBoolean("downloads_notify_paused")) {
                DownloadNotifier.updatePausedNotification(this.notifier.context, this.notifier.notificationManager, this.notifier.pausedState.booleanValue());
            } else {
                DownloadNotifier.updatePausedNotification(this.notifier.context, this.notifier.notificationManager, false);
            }
        }
    }
}
