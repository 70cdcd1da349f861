package unnamed;

/**
 * Wrapper class that will load the given destination in the given tab
 * if the tab hasn't previously been loaded.
 */
final class DeferredTabLoad implements Runnable {

	private final Tab tab;
	private final LoadParams params;
	private final NavigationRecord record;

	private DeferredTabLoad(Tab tab, LoadParams params, NavigationRecord record) {
		this.tab = tab;
		this.params = params;
		this.record = record;
	}

	/**
	 * The byte argument is ignored; it only selects this overload.
	 */
	DeferredTabLoad(Tab tab, LoadParams params, NavigationRecord record, byte unused) {
		this(tab, params, record);
	}

	@Override
	public final void run() {
		// A tab that is already loaded is left untouched, so running this late does not reload it.
		if (!tab.isReady()) {
			tab.load(record.primaryUrl, params.referrer, params.source, params.tag, record);
		}
	}

}
