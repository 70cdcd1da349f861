package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The CachingAdapter of each CacheableAdapter (AppServices.getAdapterCache()), kept weakly so a
 * section nobody holds any more drops out with its wrapper.
 */
public final class AdapterCache {
    final Map<CacheableAdapter, CachingAdapter> wrappers = new WeakHashMap<>();
}
