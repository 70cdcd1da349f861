/*
 * Tracks screen power for NightModeManager. Screen-off stores the current time in screenOffTime
 * and screen-on clears it to zero, and isScreenOffTooLong reads that value.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final NightModeManager owner;

    ScreenStateReceiver(NightModeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Ignore screen changes while the activity window is gone
        if (NightModeManager.isWindowGone(owner)) return;

        // While the window is gone, neither event is recorded, so an earlier off time stays in
        // place. Other actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            owner.screenOffTime = System.currentTimeMillis();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            owner.screenOffTime = 0;
        }
    }
}
