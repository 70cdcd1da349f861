package unnamed;

/**
 * A section that CachedItemHolder shows through one shared CachingAdapter per section
 * (AdapterCache); any other section is refused.
 */
public interface CacheableAdapter extends ImpressionAdapter {
}
