/*
 * Listens on the event bus for state changes of the owner's current download. A failure marks the
 * item failed, and each matching event refreshes the owner's download state on the main thread.
 */
package unnamed;

final class DownloadSubscriber {
	final MediaPlayerView owner;

	private DownloadSubscriber(MediaPlayerView player) {
		this.owner = player;
	}

	// secondary constructor
	DownloadSubscriber(MediaPlayerView player, byte unused) {
		this(player);
	}

	// ============================================================
	// Bus callbacks

	@Subscribe
	public final void onEvent(StateEvent evt) {
		if (evt.download == this.owner.downloadItem) {
			if (evt.state == DownloadState.FAILED) {
				this.owner.downloadItem.setFailed(true);
			}
			MainThread.post(new Runnable() {
				@Override
				public final void run() {
					MediaPlayerView.updateDownloadState(DownloadSubscriber.this.owner);
				}
			});
		}
	}
}
