package unnamed;

/**
 * Manages memory cache
 */
public final class MemoryCacheManager implements TrimListener
{
    /**
     * Created lazily on the first getInstance call.
     */
    static MemoryCacheManager instance;

    public int maxSize;

    public SizedLruCache cache;

    public boolean trimPending;

    public int pendingCount;

    private MemoryCacheManager()
    {
        // Registered at construction so this single instance receives onTrimMemory.
        EventRegistry.getInstance()
                     .register(this);

        // Calculate maxSize
        long targetSize = Runtime.getRuntime().maxMemory() / 8;

        // Bytes of one full-screen bitmap at 4 bytes per pixel. For example, 1080x1920 gives
        // 8,294,400, so the cap is four such bitmaps (about 33 MB) or 1/8 of max memory, whichever
        // is smaller.
        long maxBitmapSize = (long) DimensionUtils.getDisplayWidth() * DimensionUtils.getDisplayHeight() * 4;

        targetSize = Math.min(targetSize, maxBitmapSize * 4);
        this.maxSize = (int) targetSize;

        cache = new SizedLruCache()
        {
            @Override
            protected int sizeOf(Object value)
            {
                return ((SizedCacheEntry) value).size();
            }
        };
    }

    public static MemoryCacheManager getInstance()
    {
        if (instance == null)
        {
            instance = new MemoryCacheManager();
        }

        return instance;
    }

    public final SizedCacheEntry get(Object key)
    {
        // Compare last modified date to make sure cached content is not too outdated

        SizedCacheEntry entry = cache.get(key);

        if (entry != null)
        {
            // Stale entries are dropped on read, so the caller reloads instead of showing outdated
            // content.
            if (entry.isStale())
            {
                // If entry is stale, remove it from cache
                cache.remove(key);
                entry = null;
            }
        }

        return entry;
    }

    @Override
    public final void onTrimMemory(TrimLevel level, boolean activeProc, boolean visible)
    {
        if (level.matches(TrimLevel.IMPORTANT))
        {
            // Defer clearing while loads are pending
            if (pendingCount > 0)
            {
                // The trim is recorded instead of run, because pending loads still expect their
                // entries.
                trimPending = true;
            }
            else
            {
                cache.trimTo(-1);
            }
        }
        else if (level.matches(TrimLevel.NICE_TO_HAVE))
        {
            // Trim cache down to half its maximum size
            cache.trimTo(maxSize / 2);
        }
    }

    public final void put(Object key, SizedCacheEntry entry)
    {
        cache.put(key, entry);

        // Don't trim things while cache is pending
        if (pendingCount == 0)
        {
            // While loads are pending, the cache may grow past maxSize until a later put trims it.
            cache.trimTo(maxSize);
        }
    }
}
