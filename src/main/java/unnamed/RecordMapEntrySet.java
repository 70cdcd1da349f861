/*
 * Presents the wrapped map's entry set, passing size straight through and handing out iterators
 * that report removals to the owning record.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class RecordMapEntrySet<T> extends AbstractSet<Map.Entry<String, T>> {
    final RecordBase owner;
    private final int fieldNumber;
    private final Set<Map.Entry<String, T>> delegate;
    
    RecordMapEntrySet(RecordBase owner, int fieldNumber, Set delegate) {
        this.owner = owner;
        this.fieldNumber = fieldNumber;
        this.delegate = delegate;
    }
    
    @Override public final Iterator<Map.Entry<String, T>> iterator() {
        return new RecordMapIterator<T>(owner, fieldNumber, delegate.iterator());
    }
    
    @Override public final int size() {
        return delegate.size();
    }
}
