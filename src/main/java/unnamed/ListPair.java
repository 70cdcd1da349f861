package unnamed;

import java.util.Collection;

/**
 * A primary and a secondary item list that update replaces together.
 */
public interface ListPair {
    /**
     * Returns the primary list of items.
     */
    ListSource getPrimary();

    /**
     * Updates the state of the lists.
     */
    void update(Collection<CategoryContentItem> primary, Collection<CategoryContentItem> secondary);

    /**
     * Returns the secondary list of items.
     */
    ListSource getSecondary();
}
