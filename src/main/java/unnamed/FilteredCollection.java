/*
 * Wraps a collection for filtering, reading its first element, or copying into a list. filter
 * copies the matching elements into a new list and wraps that, leaving the wrapped collection
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FilteredCollection<T> {
    /**
     * of stores the caller's collection by reference, so later changes to it show through first
     * and toList.
     */
    private final Collection<T> items;

    private FilteredCollection(Collection<T> items) {
        this.items = items;
    }

    public static <T> FilteredCollection<T> of(Collection<T> items) {
        return new FilteredCollection(items);
    }

    public final FilteredCollection<T> filter(Predicate<T> p) {
        List<T> result = new ArrayList();
        for (T item : this.items) {
            if (p.test(item)) {
                result.add(item);
            }
        }
        return new FilteredCollection(result);
    }

    /**
     * Returns null for an empty collection, which cannot be told apart from a null first element.
     */
    public final T first() {
        Iterator<T> it = this.items.iterator();
        if (it.hasNext()) {
            return it.next();
        }
        return null;
    }

    public final List<T> toList() {
        return new ArrayList(this.items);
    }
}
