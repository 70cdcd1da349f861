package unnamed;

/** A response kept by SqliteHttpCache, in memory or in its database. */
abstract class HttpCacheEntry {
    abstract long getSize();

    /** The stored response, or null when it can no longer be read. */
    abstract HttpResponse getResponse();

    /** Called when the entry leaves the cache (evicted, removed or replaced). */
    void release() {
    }
}
