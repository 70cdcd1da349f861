package unnamed;

/**
 * Makes the cache for one CacheType; BaseDiskCache.obtain calls it at most once per type.
 */
public interface CacheFactory {
    BaseDiskCache<?> create();
}
