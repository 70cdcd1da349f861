package unnamed;

import java.util.EnumSet;

/**
 * Loads pages of items into an ItemCollection, as its load states ask.
 */
public interface CollectionLoader<T> {
    void setCollection(ItemCollection<T> collection);

    void loadMore(EnumSet<LoadOption> options);

    void reset();
}
