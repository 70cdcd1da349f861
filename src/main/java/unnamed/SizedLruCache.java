package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache entries in least-recently-used order, weighed by sizeOf; trimTo drops the oldest until the
 * total fits (-1 drops all).
 */
public class SizedLruCache {
    private final LinkedHashMap<Object, SizedCacheEntry> map = new LinkedHashMap<>(16, 0.75f, true);
    private int size;

    protected int sizeOf(Object value) {
        return 1;
    }

    public final synchronized SizedCacheEntry get(Object key) {
        return map.get(key);
    }

    public final synchronized void put(Object key, SizedCacheEntry entry) {
        SizedCacheEntry old = map.put(key, entry);
        if (old != null) {
            size -= sizeOf(old);
        }
        size += sizeOf(entry);
    }

    public final synchronized void remove(Object key) {
        SizedCacheEntry old = map.remove(key);
        if (old != null) {
            size -= sizeOf(old);
        }
    }

    public final synchronized void trimTo(int maxSize) {
        Iterator<Map.Entry<Object, SizedCacheEntry>> it = map.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            size -= sizeOf(it.next().getValue());
            it.remove();
        }
    }
}
