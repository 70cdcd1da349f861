/*
 * When run, closes the owner reached through the given DownloadEventHandler.
 */
package unnamed;

final class RevivalRunnable implements Runnable {
	final DownloadEventHandler subscriber;

	RevivalRunnable(DownloadEventHandler subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public final void run() {
		this.subscriber.owner.close();
	}
}
