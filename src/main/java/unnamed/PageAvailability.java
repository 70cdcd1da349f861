package unnamed;

/**
 * ArticleListController treats a null PageAvailability as always available.
 */
public interface PageAvailability {
    /** Whether the hosting page is available. */
    boolean isAvailable();
}
