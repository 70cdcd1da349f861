/*
 * Hands a stream cache's items to the logger once it has started; before that, the cache is parked
 * in the logger's deferredItems set.
 */
package unnamed;

import java.util.Collections;

public final class DeferredItemsTask implements Runnable {

	final StreamCache cache;
	final NewsFeedLogger owner;

	public DeferredItemsTask(NewsFeedLogger logger, StreamCache cache) {
		owner = logger;
		this.cache = cache;
	}

	@Override
	public final void run() {
		if (owner.started)
			owner.trackViewedItems(Collections.unmodifiableList(cache.getBackingList()));
		else
			owner.deferredItems.add(cache);
	}
}
