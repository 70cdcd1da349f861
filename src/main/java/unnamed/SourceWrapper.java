/*
 * Wraps one PopupHost in a field that is fixed at construction.
 */
package unnamed;

public class SourceWrapper
{

  public final PopupHost source;

  public SourceWrapper(PopupHost source)
  {
    this.source = source;
  }
}
