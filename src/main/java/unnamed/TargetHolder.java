package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Asks the main activity to show a dialog fragment. Unlike the source holders, target can be
 * reassigned after construction.
 */
public class TargetHolder
{

  public DialogFragment target;

  public TargetHolder(DialogFragment target)
  {
    this.target = target;
  }
}
