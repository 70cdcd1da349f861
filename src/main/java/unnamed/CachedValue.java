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
  
  public CachedValue(ValueSource<T> paramLoader)
  {
    this(paramLoader, false);
  }
  
  /**
   * The observer set is created before binding, so a source that calls onValue during bind still
   * finds it.
   */
  public CachedValue(ValueSource<T> paramLoader, boolean paramBoolean)
  {
    this.source = paramLoader;
    this.clearOnReset = paramBoolean;
    this.observers = new HashSet();
    bindSource();
  }
  
  private void bindSource()
  {
    this.source.bind(this);
  }
  
  public final void addObserver(ValueObserver paramValueObserver)
  {
    this.observers.add(paramValueObserver);
  }
  
  /**
   * The value is kept unless clearOnReset was set. The source is bound again either way.
   */
  public final void onReset()
  {
    if (this.clearOnReset) {
      this.value = null;
    }
    bindSource();
  }
  
  public final void onValue(T paramT)
  {
    // Ignores null and the same instance. Values are compared by identity, so an equal new object
    // still notifies.
    if ((paramT != null) && (this.value != paramT))
    {
      this.value = paramT;
      // Iterates over a copy, so observers may add or remove themselves while being notified.
      Iterator localIterator = new HashSet(this.observers).iterator();
      while (localIterator.hasNext()) {
        ((ValueObserver)localIterator.next()).onChanged();
      }
    }
  }
  
  public final void removeObserver(ValueObserver paramValueObserver)
  {
    this.observers.remove(paramValueObserver);
  }
}
