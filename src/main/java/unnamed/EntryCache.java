/*
 * LRU map from URL to cache entry that weighs entries in whole KiB, holds at most 2048 units, and
 * releases every entry that leaves the map.
 */
package unnamed;

import android.util.LruCache;

final class EntryCache extends LruCache<String, HttpCacheEntry> {
	EntryCache() {
		super(2048);
	}

	@Override
	protected final int sizeOf(String key, HttpCacheEntry value) {
		// Truncating division, so a 3000-byte entry weighs 2 and anything under 1024 bytes weighs
		// nothing.
		long contentSizeKb = value.getSize() / 1024;
		return (int) contentSizeKb;
	}

	@Override
	protected final void entryRemoved(boolean evicted,
			String key,
			HttpCacheEntry oldValue,
			HttpCacheEntry newValue) {
		oldValue.release();
	}
}
