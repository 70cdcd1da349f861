package unnamed;

/**
 * Answers the callback with up to 7 recent ids, or null when there are none, read at the time of
 * the result.
 */
final class RecentPagesTracker$1 implements ResultCallback7 {

	final int limit;
	final ResultCallback7 callback;
	final RecentPagesTracker tracker;

	RecentPagesTracker$1(RecentPagesTracker tracker, ResultCallback7 callback) {
		this.tracker = tracker;
		this.callback = callback;
		this.limit = 7;
	}

	public void onResult(Object o) {
		callback.onResult(tracker.getRecent(limit));
	}
}
