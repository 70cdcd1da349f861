package unnamed;

public abstract interface ValueListener<T>
{
  /**
   * ObservableValue2 responds by binding to its source again.
   */
  public abstract void onReset();
  
  public abstract void onValue(T paramT);
}
