/*
 * Walks linked nodes from start to end inclusive, using advance for each step. next returns the
 * current node and sets next to null once end has been returned, or at once when end is null, so
 * hasNext turns false.
 */
package unnamed;

import java.util.Iterator;

abstract class LinkedEntryIterator<K, V> implements Iterator {

    LinkedNode<K, V> end;
    LinkedNode<K, V> next;

    abstract LinkedNode<K, V> advance(LinkedNode<K, V> e);

    @Override
    public Object next() {
        LinkedNode<K, V> result = next;
        if (next != end && end != null) {
            next = advance(next);
        } else {
            next = null;
        }
        return result;
    }

    LinkedEntryIterator(LinkedNode<K, V> start, LinkedNode<K, V> end) {
        this.end = end;
        this.next = start;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }
}
