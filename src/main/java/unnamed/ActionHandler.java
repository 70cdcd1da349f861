package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * What a click on a video overlay's link does, as ActionResolver chose it: opens the activity
 * that its intent names.
 */
public final class ActionHandler {
    private final Context context;
    private final Intent intent;

    ActionHandler(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void execute() {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The handling app went away since resolve; the click then does nothing more.
        }
    }
}
