package unnamed;

/**
 * <p>
 * Hands a state writer for the item to the item and clears the pending flag.
 */
final class DeferredRunnable implements Runnable {
	final DownloadItem item;
	private final ItemStateWriter helper;
	/**
	 * run() clears this flag after the state has been written.
	 */
	boolean running;

	private DeferredRunnable(DownloadItem item) {
		this.item = item;
		this.helper = new ItemStateWriter(this.item);
	}

	DeferredRunnable(DownloadItem item, byte marker) {
		this(item);
	}

	@Override
	public final void run() {
		// The writer is built once per item in the constructor and reused on every run.
		item.writeState(helper);
		running = false;
	}
}
