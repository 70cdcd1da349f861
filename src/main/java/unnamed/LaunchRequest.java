/*
 * Pairs a Context with an Intent; package-private constructor, immutable fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class LaunchRequest {
   public final Context context;
   public final Intent intent;

   LaunchRequest(Context context, Intent intent) {
      this.context = context;
      this.intent = intent;
   }
}
