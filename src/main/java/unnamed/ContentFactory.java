package unnamed;

/**
 * Called by getInstance under the registry lock, at most once per CacheType.
 */
public interface ContentFactory {
    ContentLoader<?> create();
}
