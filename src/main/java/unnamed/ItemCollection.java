package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The items a CollectionLoader loads into, with the loads its consumers asked for.
 * appendItems adds newer items before the others, replaceItems older ones after them.
 */
public interface ItemCollection<T> {
    Collection<LoadState> getStates();

    List<T> getItems();

    void appendItems(List<T> items);

    void replaceItems(List<T> items);

    /** The load failed. */
    void clear();

    void update(boolean hasMore, boolean success);
}
