package unnamed;

/**
 * How HttpCache.put2 treats a response: DEFAULT lets its headers and status decide; the others
 * store it only when its headers allow caching.
 */
public final class CacheMode {
    public static final int DEFAULT = 0;
    public static final int STORE = 1;
    public static final int CACHE_ALWAYS = 2;

    private CacheMode() {
    }
}
