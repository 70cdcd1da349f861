/*
 * Forwards each received broadcast to the event bus as one event carrying its context and intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IntentBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        EventBus.post(new IntentContext(context, intent));
    }
}
