/*
 * Broadcast receiver that stops its HintService when any broadcast arrives, whatever the intent
 * holds. The public constructor ignores its byte argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.opera.android.rateus.HintService;

public final class HintReceiver extends BroadcastReceiver {
    final HintService service;

    private HintReceiver(HintService service) {
        this.service = service;
    }

    public HintReceiver(HintService service, byte b) {
        this(service);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        service.stopSelf();
    }
}
