/*
 * Stores the second value of a loaded pair in the store's LRU cache under the key, then tells each
 * hub listener.
 */
package unnamed;

import android.util.LruCache;
import android.util.Pair;

import java.util.HashSet;

final class PageCacheCallback
        implements ResultCallback {

    private final HubItemStatus store;
    private final String key;

    @Override
    public final void onResult(Object obj) {
        Pair<?, ?> result = (Pair<?, ?>) obj;
        ((LruCache) this.store.cache).put(this.key, result.second);
        // Iterates over a copy, so a listener may unregister during onHubsChanged.
        for (HubsChangeListener observer : new HashSet<>(this.store.listeners)) {
            observer.onHubsChanged();
        }
    }

    PageCacheCallback(HubItemStatus store, String cacheKey) {
        this.store = store;
        this.key = cacheKey;
    }
}
