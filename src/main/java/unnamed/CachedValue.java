/*
 * Keeps the latest non-null value pushed by a ValueSource and tells registered observers when it
 * changes. Construction passes this object to the source's bind. onReset optionally clears the
 * value and then binds again, so the source can push a fresh value.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class CachedValue<T>
  implements ValueListener<T>
{
  private final boolean clearOnReset;
  private final Set<ValueObserver> observers;
  private final ValueSource<T> source;
  public T value;
  
  public CachedValue(ValueSource<T> valueSource)
  {
    this(valueSource, false);
  }
  
  public CachedValue(ValueSource<T> valueSource, boolean clearValueOnReset)
  {
    this.source = valueSource;
    this.clearOnReset = clearValueOnReset;
    this.observers = new HashSet();
    bindSource();
  }
  
  private void bindSource()
  {
    this.source.bind(this);
  }
  
  public final void addObserver(ValueObserver observer)
  {
    this.observers.add(observer);
  }
  
  public final void onReset()
  {
    if (this.clearOnReset) {
      this.value = null;
    }
    bindSource();
  }
  
  public final void onValue(T newValue)
  {
    // The comparison is by reference, so an equal but distinct object still counts as a change and
    // notifies observers. A null never replaces the stored value.
    if ((newValue != null) && (this.value != newValue))
    {
      this.value = newValue;
      // Iterates over a copy, so an observer may add or remove observers from inside onChanged.
      Iterator iterator = new HashSet(this.observers).iterator();
      while (iterator.hasNext()) {
        ((ValueObserver)iterator.next()).onChanged();
      }
    }
  }
  
  public final void removeObserver(ValueObserver observer)
  {
    this.observers.remove(observer);
  }
}
