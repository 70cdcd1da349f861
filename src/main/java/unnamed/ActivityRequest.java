/*
 * Immutable holder pairing an intent with an activity and an external flag; it has no behaviour of
 * its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityRequest {
    public final boolean external;
    public final Intent intent;
    public final Activity activity;

    public ActivityRequest(boolean external, Intent intent, Activity activity) {
        this.external = external;
        this.intent = intent;
        this.activity = activity;
    }
}
