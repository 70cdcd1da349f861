/*
 * Event carrying one boolean that is fixed at construction.
 */
package unnamed;

public class KeyboardVisibilityEvent
{

  public final boolean value;

  public KeyboardVisibilityEvent(boolean value)
  {
    this.value = value;
  }
}
