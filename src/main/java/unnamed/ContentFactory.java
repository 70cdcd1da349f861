package unnamed;

/**
 * Called by getInstance under the registry lock, at most once per ContentType.
 */
public interface ContentFactory {
    ContentLoader<?> create();
}
