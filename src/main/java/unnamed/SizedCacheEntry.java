package unnamed;

/**
 * An cacheable entry memory cache can handle.
 */
public interface SizedCacheEntry
{
    /**
     * @return Whether this object is too out-dated to be used as a replacement of latest remote content.
     */
    boolean isStale();

    /**
     * @return Memory size of this entry.
     */
    int size();
}
