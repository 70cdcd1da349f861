/*
 * Process-wide image cache, created on the first getInstance call, that weighs entries by their
 * size and trims to maxSize after each put unless holdCount is raised. It registers for priority
 * callbacks and then empties the cache or trims it to half its budget.
 */
package unnamed;

public final class ImageCache implements PriorityListener {

    public SizeLimitedCache cache;
    public boolean trimPending;
    public int maxSize;
    static ImageCache instance;
    public int holdCount;
    
    private ImageCache() {
        PriorityDispatcher.getInstance().addListener(this);
        long memBudget = DeviceEnv.getMemoryClassBytes() / 8L;
        // Four full-screen buffers at 4 bytes per pixel: 1080 by 1920 gives 33,177,600 bytes, and
        // the smaller of that and an eighth of the memory class becomes maxSize.
        long fullscreenBytes = (long) (DimensionUtils.getWidth() * DimensionUtils.getHeight() * 4) * 4;
        this.maxSize = (int) Math.min(memBudget, fullscreenBytes);
        this.cache = new SizeLimitedCache(this) {
            protected final int sizeOf(Object key, Object value) {
                return ((ImageCacheEntry) value).size();
            }
        };
    }

    public final ImageCacheEntry get(Object key) {
        ImageCacheEntry entry = (ImageCacheEntry) this.cache.get(key);
        // Expired entries are removed on lookup and reported as misses.
        if (entry != null && entry.isExpired()) {
            this.cache.remove(key);
            entry = null;
        }
        return entry;
    }

    public final void put(Object key, ImageCacheEntry entry) {
        this.cache.put(key, entry);
        // While holdCount is above zero the cache may grow past maxSize.
        if (this.holdCount == 0) {
            this.cache.trimToSize(this.maxSize);
        }
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    @Override
    public final void onPriority(Priority5 priority, boolean useSystemPriority, boolean activateRealtime) {
        // IMPORTANT or above empties the cache, or only sets trimPending while entries are held;
        // NICE_TO_HAVE trims to half of maxSize.
        if (priority.isAtLeast(Priority5.IMPORTANT)) {
            if (this.holdCount > 0) {
                this.trimPending = true;
            } else {
                this.cache.trimToSize(-1);
            }
        } else if (priority.isAtLeast(Priority5.NICE_TO_HAVE)) {
            this.cache.trimToSize(this.maxSize / 2);
        }
    }

}
