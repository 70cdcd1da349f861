package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver which does nothing in its onReceive method.
 */
public final class NoopReceiver extends BroadcastReceiver {
    /**
     * Context and intent are ignored, so no work is done when a broadcast arrives.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
