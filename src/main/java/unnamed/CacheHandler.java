package unnamed;

/**
 * The handler a CacheBuilder hands to the cache it configures.
 */
public interface CacheHandler {
}
