package unnamed;

/**
 * Holds a TargetItem. Unlike the source holders, target can be reassigned after construction.
 */
public class TargetHolder
{

  public TargetItem target;

  public TargetHolder(TargetItem paramTargetItem)
  {
    this.target = paramTargetItem;
  }
}
