package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps at most capacity elements, dropping from the front on overflow; a capacity below 1 becomes
 * 1.
 */
public final class BoundedCollection<E> extends AbstractCollection<E> implements Iterable<E> {

    private final int capacity;
    public ArrayList<E> items = new ArrayList<E>();

    /**
     * Constructs bounded list with given capacity.
     */
    public BoundedCollection(int capacity) {
        this.capacity = Math.max(capacity, 1);
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean add(E item) {
        boolean result = items.add(item);
        trim();
        return result;
    }

    /**
     * Inserts the specified element at the given position, or at the end if the position is
     * past the end. If the size of this list exceeds the capacity, elements from the beginning
     * of the list will be removed.
     */
    public final void insert(int i, E item) {
        // Positions past the end append; a negative position throws from ArrayList.
        i = i > items.size() ? items.size() : i;
        items.add(i, item);
        trim();
    }

    private void trim() {
        // Drop the oldest elements if size of the list is greater than capacity.
        if (items.size() > capacity) {
            final int prevSize = items.size();
            // Removes size - capacity elements from the front, e.g. capacity 3 and size 4 drops
            // index 0, so an element just inserted at 0 is dropped itself.
            items.subList(0, (items.size() - capacity)).clear();
            // trimToSize only once the list had grown to at least twice the capacity
            if (prevSize >= (capacity << 1)) {
                items.trimToSize();
            }
        }
    }

    @Override
    public final Iterator<E> iterator() {
        return items.iterator();
    }

    /**
     * Returns a copy of this list as ArrayList.
     */
    public final List<E> copy() {
        return new ArrayList<E>(items);
    }

    public final void ensureCapacity(int minCapacity) {
        minCapacity = Math.min(minCapacity, capacity);
        items.ensureCapacity(minCapacity);
    }

    public final boolean removeAllOf(Collection<?> collection) {
        return items.removeAll(collection);
    }

}
