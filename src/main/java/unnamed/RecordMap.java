/*
 * Wraps a map with string keys so that puts, and removals made through its entry iterator, reach
 * the owning record's listener with the key. AbstractMap's get and remove(key) scan entrySet, so
 * remove(key) also reports a clear.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

final class RecordMap<T> extends AbstractMap {
    final RecordBase owner;
    private final int fieldNumber;
    private final Map<String, T> delegate;
    
    RecordMap(RecordBase owner, int fieldNumber, Map delegate) {
        this.owner = owner;
        this.fieldNumber = fieldNumber;
        this.delegate = delegate;
    }
    
    @Override public final Set<Map.Entry<String, T>> entrySet() {
        return new RecordMapEntrySet<T>(owner, fieldNumber, delegate.entrySet());
    }

    @SuppressWarnings("unchecked")
    @Override public final T put(Object key, Object value) {
        // The key is cast to String, so a key of any other type throws ClassCastException before
        // the map changes.
        T previous = delegate.put((String)key, (T)value);
        if (owner.listener != null) owner.listener.onFieldChanged(owner.getTypeId(), fieldNumber, (String) key, RecordBase.toDisplayString(value));
        return previous;
    }
}
