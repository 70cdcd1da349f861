/*
 * Event holding one final flag: whether the default search changed.
 */
package unnamed;

public class DefaultSearchChangedEvent {
  public final boolean isDefaultChanged;

  public DefaultSearchChangedEvent(boolean isDefaultChanged) {
    this.isDefaultChanged = isDefaultChanged;
  }
}
