package unnamed;

/**
 * Supplies one section of a feed page (PageStateHolder picks one per load state).
 */
public interface FeedSection {
    ImpressionAdapter getItem();
}
