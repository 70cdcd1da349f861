package unnamed;

import android.content.Intent;

/**
 * Pairs an intent with a flag saying whether to finish.
 */
public class IntentResult
{

  public final Intent intent;
  public final boolean shouldFinish;

  public IntentResult(Intent paramIntent, boolean paramBoolean)
  {
    this.intent = paramIntent;
    this.shouldFinish = paramBoolean;
  }
}
