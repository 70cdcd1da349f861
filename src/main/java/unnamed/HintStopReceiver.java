/*
 * Broadcast receiver that stops its HintService whenever any broadcast reaches it, ignoring the
 * intent's action and extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.opera.android.rateus.HintService;

public final class HintStopReceiver extends BroadcastReceiver {
    final HintService service;

    private HintStopReceiver(HintService service) {
        this.service = service;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    public HintStopReceiver(HintService service, byte b) {
        this(service);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.stopSelf();
    }
}
