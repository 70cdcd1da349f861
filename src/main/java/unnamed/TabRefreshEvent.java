/*
 * Thumbnail-changed event that posts itself to the EventBus when run, so it can be queued with
 * MainThread.post.
 */
package unnamed;

final class TabRefreshEvent extends ThumbnailChangedEvent implements Runnable {

	private TabRefreshEvent ( final Tab tab ) {
		super ( tab );
	}

	TabRefreshEvent ( final Tab tab, final byte unused ) {
		this ( tab );
	}

	@Override
	public void run () {
		EventBus.post ( this );
	}
}
