package unnamed;

/**
 * size() is counted against ImageCache.maxSize; expired entries are dropped on get.
 */
public interface CacheEntry3 {

    int size();

    boolean isExpired();

}
