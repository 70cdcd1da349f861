package unnamed;

public abstract interface ValueListener<T>
{
  /**
   * CachedValue responds by binding to its source again.
   */
  public abstract void onReset();
  
  public abstract void onValue(T value);
}
