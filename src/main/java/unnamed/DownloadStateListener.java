/*
 * Drives the speed tracker from download state events. A download that starts restarts ticking;
 * any other event makes the tracker recheck every download.
 */
package unnamed;

final class DownloadStateListener {

	final DownloadSpeedTracker tracker;

	DownloadStateListener(DownloadSpeedTracker manager) {
		tracker = manager;
	}

	@Subscribe
	public final void onDownloadEvent(StateEvent event) {
		if (event.state == DownloadState.IN_PROGRESS) {
			tracker.inProgress = true;
			tracker.start();
		} else if (tracker.inProgress) {
			// if everything is no longer downloading, notify listeners
			tracker.refreshInProgress();
			if (!tracker.inProgress) {
				// Removes the tick already queued, so no speed update arrives after the idle
				// notice.
				MainThread.cancelCallbacks(tracker.tickRunnable);
				for (DownloadSpeedCallback cb : tracker.listeners)
					cb.onIdle();
			}
		}
	}

}
