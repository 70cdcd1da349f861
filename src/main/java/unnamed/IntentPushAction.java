/*
 * Push action that opens the app's launch intent with a given action string and extras, and never
 * shows UI; the intent is built once and returned for every context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class IntentPushAction extends PushAction {
    private final Intent intent;

    public IntentPushAction(String intentAction, Bundle extras) {
        // The no-argument base constructor leaves this.extras null, so buildIntent adds only
        // action_created and the given extras are copied in afterwards.
        this.intent = buildIntent(AppContext.getContext(), intentAction);
        this.intent.setData(null);
        this.intent.putExtras(extras);
    }

    @Override
    public final Intent getIntent(Context context) {
        return this.intent;
    }

    @Override
    protected final boolean shouldShowUi() {
        return false;
    }

    @Override
    public final NotificationActionType getActionType() {
        return NotificationActionType.INTENT;
    }
}
