/*
 * Event-bus subscriber that forwards every SyncEvent to the fragment's static sync-state handler.
 */
package unnamed;

final class SyncListener {
	final SyncedPagerFragment fragment;

	private SyncListener(SyncedPagerFragment fragment) {
		this.fragment = fragment;
	}

	SyncListener(SyncedPagerFragment fragment, byte b) {
		this(fragment);
	}

	@Subscribe
	public final void onSyncEvent(SyncEvent syncEvent) {
		SyncedPagerFragment.onSyncStateChanged(this.fragment);
	}
}
