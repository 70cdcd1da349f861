package unnamed;

/** What HttpCacheHeaders.getCacheMode decides for a response: whether and where it is cached. */
final class CacheDecision {
    static final int NOT_CACHEABLE = 0;
    /** Already stale when it arrives. */
    static final int EXPIRED = 1;
    /** Cacheable, but kept in memory only (no-store). */
    static final int MEMORY_ONLY = 2;
    /** Cacheable and written to the database once it is open. */
    static final int PERSISTENT = 3;

    private CacheDecision() {
    }
}
