/*
 * Wraps a list so that reads pass straight through, while each add, set or remove by index changes
 * the wrapped list and, when the owning record has a listener, reports an element event under the
 * field number with the index as key. Inherited AbstractList methods such as add(Object) and clear
 * route through these overrides, so they report too.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

final class RecordList<T> extends AbstractList<T> {
    final RecordBase owner;
    private final int fieldNumber;
    private final List<T> delegate;
    
    RecordList(RecordBase owner, int fieldNumber, List delegate) {
        this.owner = owner;
        this.fieldNumber = fieldNumber;
        this.delegate = delegate;
    }
    
    @Override public final T get(int location) {
        return delegate.get(location);
    }
    
    @Override public final int size() {
        return delegate.size();
    }
    
    @Override public final void add(int location, T object) {
        delegate.add(location, object);
        // Reports the insertion index and the new element's display string; the shift of later
        // elements is not reported.
        if (owner.listener != null) owner.listener.onFieldChanged(owner.getTypeId(), fieldNumber, String.valueOf(location), RecordBase.toDisplayString(object));
    }
    
    @Override public final T set(int location, T object) {
        T previous = delegate.set(location, object);
        // Reports the replacement value but returns the previous one, as List.set requires.
        if (owner.listener != null) owner.listener.onFieldChanged(owner.getTypeId(), fieldNumber, String.valueOf(location), RecordBase.toDisplayString(object));
        return previous;
    }
    
    @Override public final T remove(int location) {
        T previous = delegate.remove(location);
        // Reports a clear at the removed index only; the elements after it move down without
        // events.
        if (owner.listener != null) owner.listener.onFieldCleared(owner.getTypeId(), fieldNumber, String.valueOf(location));
        return previous;
    }
}
