/*
 * Iterates the wrapped entries and remembers the last key returned by next, so that remove can
 * report that key as cleared to the owning record's listener after deleting the entry from the
 * wrapped map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class RecordMapIterator<T> implements Iterator {
    final RecordBase owner;
    private final int fieldNumber;
    private final Iterator<Map.Entry<String, T>> delegate;
    private String lastKey;
    
    RecordMapIterator(RecordBase owner, int fieldNumber, Iterator delegate) {
        this.owner = owner;
        this.fieldNumber = fieldNumber;
        this.delegate = delegate;
    }
    
    @Override public final boolean hasNext() {
        return delegate.hasNext();
    }
    
    @Override public final void remove() {
        delegate.remove();
        // The wrapped iterator's remove runs first, so an illegal remove throws before any event
        // is sent.
        if (owner.listener != null) owner.listener.onFieldCleared(owner.getTypeId(), fieldNumber, lastKey);
    }
    
    @SuppressWarnings("unchecked")
    @Override public final Object next() {
        // Entries are returned as the wrapped map gives them, so calling Entry.setValue changes
        // the map without a listener event.
        Map.Entry<String, T> next = delegate.next();
        lastKey = next.getKey();
        return next;
    }
}
