package unnamed;

/**
 * Holds a single boolean value, fixed at construction.
 */
public class FlagHolder2
{

  public final boolean value;

  public FlagHolder2(boolean paramz)
  {
    this.value = paramz;
  }
}
