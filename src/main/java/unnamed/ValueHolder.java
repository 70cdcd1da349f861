/*
 * Holds one int fixed at construction; the constructor with no argument uses
 * HubItemTarget.DEFAULT.
 */
package unnamed;

public class ValueHolder
{

  public final int value;

  public ValueHolder()
  {
    this(HubItemTarget.DEFAULT);
  }

  public ValueHolder(int value)
  {
    this.value = value;
  }
}
