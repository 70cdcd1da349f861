/*
 * Pairs a Context with an Intent; the constructor is package-private, so only this package creates
 * these.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class IntentContext {

    public final Context context;
    public final Intent intent;


    IntentContext(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
