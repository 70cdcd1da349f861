package unnamed;

import android.content.Context;
import android.util.LruCache;

import java.util.HashSet;
import java.util.Set;

/**
 * The watch counts of video hub downloads for the downloads screen, loaded on first use and kept
 * until their record changes; listeners hear of each count that arrives.
 */
final class HubItemStatus implements Permissions {
    final LruCache<String, Integer> cache = new LruCache<>(100);
    final Set<HubsChangeListener> listeners = new HashSet<>();
    private final HubStatsLoader recordStore;

    HubItemStatus(Context context, HubStatsLoader recordStore) {
        this.recordStore = recordStore;
    }

    /** The video hub list is the videos alone, without the speed header or the footer. */
    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean canShowFooter() {
        return false;
    }

    /** The watch count of url, or null until it has been loaded (it is then asked for). */
    final Integer getWatchCount(String url) {
        Integer count = cache.get(url);
        if (count == null) {
            recordStore.load(new PageCacheCallback(this, url), url);
        }
        return count;
    }
}
