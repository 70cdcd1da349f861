package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Polls the download list on the main poster and reports the total speed and the longest ETA to
 * registered callbacks.
 */
public class DownloadSpeedTracker {

	private static final String TAG = DownloadSpeedTracker.class.getSimpleName();

	public final DownloadStateListener stateListener = new DownloadStateListener(this);

	public final Runnable tickRunnable = new Runnable() {
		@Override
		public final void run() {
			// variable to determine if an update should go to all listeners
			final DownloadSpeedTracker tracker = DownloadSpeedTracker.this;
			// Ticks 1 to 3 of each cycle are in-between updates. Tick 0 is a full update that
			// every listener receives.
			boolean forced = tracker.tickCount != 0;

			// total speed of all downloads in progress
			long totalSpeed = 0;

			// download that takes the longest to finish
			DownloadItem fastest = null;
			long fastestSpeed = 0;
			long fastestSize = 0;

			// calculate how fast each download is going and add up the total speed
			List<DownloadItem> downloads = Collections.unmodifiableList(tracker.downloadManager.downloads);
			for (DownloadItem download : downloads) {
				// currently downloading items only
				if (download.getState() != DownloadState.IN_PROGRESS)
					continue;
				long fileSize = download.getSpeed();
				if (fileSize <= 0)
					continue;  // skip downloads without a known speed
				totalSpeed += fileSize;
				// This is remaining bytes scaled by the speed. For example, 5,000,000 bytes left
				// at 500,000 gives 1000 * 5,000,000 / 500,000 = 10,000.
				long speed = 1000L * download.getRemainingBytes() / fileSize;
				// keep the download with the longest remaining time
				if (speed > fastestSpeed) {
					fastestSpeed = speed;
					fastest = download;
					fastestSize = fileSize;
				}
			}

			// calculate ETA for the download that takes the longest
			long eta = 0;
			if (fastest != null) {
				// Samples are tagged with the download's identity hash. Samples from other
				// downloads stay in the buffer but are skipped when averaging.
				tracker.speedSamples.add(Pair.create(fastestSize, System.identityHashCode(fastest)));
				// get an average of the stored samples of this same download
				int count = 0;
				long sum = 0;
				long averageSpeed = 0;
				int id = System.identityHashCode(fastest);
				if (id != 0) {
					for (Pair<Long, Integer> sample : tracker.speedSamples) {
						if (sample.second == id) {
							sum += sample.first;
							count++;
						}
					}
					if (count > 0) {
						// recalculate speed by taking the average
						averageSpeed = sum / count;
					}
				}
				eta = 1000L * fastest.getRemainingBytes() / averageSpeed;
			}

			tracker.speed = totalSpeed;
			tracker.eta = eta;

			// send updates to all listeners
			for (DownloadSpeedCallback cb : tracker.listeners) {
				// Listeners that don't want real-time updates only hear the full tick 0 updates.
				if (!forced || cb.wantsUpdates()) {
					cb.onSpeedUpdate(totalSpeed, eta, forced);
				}
			}

			int tickDelay;
			if (tracker.wantingListenerCount == 0) {
				// send updates every second
				tickDelay = 1000;
				tracker.tickCount = 0;
			} else {
				// send fast updates every 1/4 second
				tickDelay = 250;
				// Cycles 0, 1, 2, 3, so every fourth 250 ms tick (once a second) is a full update.
				tracker.tickCount = (tracker.tickCount + 1) % 4;
			}

			// only reschedule while downloads are in progress and listeners are present
			if (tracker.inProgress && !tracker.listeners.isEmpty()) {
				MainThread.postDelayed(this, tickDelay);
			}
		}
	};

	final DownloadListManager downloadManager;
	boolean inProgress;

	/**
	 * The number of listeners that want real-time speed updates.
	 */
	int wantingListenerCount;

	/**
	 * Used to trigger a full update every 4th update (1 second).<br>
	 * This also keeps track of the first tick (0) after becoming active.
	 */
	int tickCount;

	/**
	 * Keeps track of recent samples to give a stable ETA.
	 */
	RingBuffer<Pair<Long, Integer>> speedSamples;
	ArrayList<DownloadSpeedCallback> listeners;

	long speed, eta;

	DownloadSpeedTracker(DownloadListManager downloadManager) {
		this.downloadManager = downloadManager;
		speedSamples = new RingBuffer<>(10);
		listeners = new ArrayList<>();
	}

	/**
	 * Updates the state of this tracker on demand.
	 */
	final void refreshInProgress() {
		// checks down list of downloads to determine if any are in progress
		inProgress = false;
		for (DownloadItem download : Collections.unmodifiableList(downloadManager.downloads)) {
			if (download.getState() == DownloadState.IN_PROGRESS) {
				inProgress = true;
				break;
			}
		}
	}

	public final void addListener(DownloadSpeedCallback listener) {
		listeners.add(listener);
		if (listener.wantsUpdates())
			wantingListenerCount++;
		// if downloads in progress, either start the ticker or notify listener
		if (inProgress) {
			// The ticker stops when the list is empty, so the first listener restarts it. Later
			// listeners get the last stored values at once.
			if (listeners.size() == 1)
				start();
			else
				listener.onSpeedUpdate(speed, eta, false);
		} else
			listener.onIdle();
	}

	final void start() {
		tickCount = 0;
		// Drops any pending tick first so that two tick chains never run side by side.
		MainThread.cancelCallbacks(tickRunnable);
		tickRunnable.run();
	}

	public final void removeListener(DownloadSpeedCallback listener) {
		// This doesn't stop the ticker. It stops on the next tick if no listeners remain.
		listeners.remove(listener);
		// wantsUpdates must return the same value it returned in addListener, or the count drifts.
		if (listener.wantsUpdates())
			wantingListenerCount--;
	}

}
