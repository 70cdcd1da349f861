package unnamed;

/**
 * Marker type of tab history and load requests (TabHistory, LoadRequest, NoopCallback,
 * ResultHandler); the ad config key is AdCacheKey.
 */
public interface CacheKey {
}
