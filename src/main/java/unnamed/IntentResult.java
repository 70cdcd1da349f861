/*
 * Holds an intent and a boolean flag, both fixed at construction.
 */
package unnamed;

import android.content.Intent;

public class IntentResult
{

  public final Intent intent;
  public final boolean shouldFinish;

  public IntentResult(Intent intent, boolean shouldFinish)
  {
    this.intent = intent;
    this.shouldFinish = shouldFinish;
  }
}
