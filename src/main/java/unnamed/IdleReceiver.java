/*
 * Broadcast receiver that ignores the intent's contents and asks its PowerIdleMonitor to re-read
 * the idle state, which notifies listeners only on a change.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IdleReceiver extends BroadcastReceiver {
    final PowerIdleMonitor owner;

    IdleReceiver(final PowerIdleMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refreshIdleState();
    }
}
