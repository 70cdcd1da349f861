/*
 * Pairs a service start's Intent with its startId. reset calls stopSelf(startId), which stops the
 * service only if no later start has arrived.
 */
package unnamed;

import android.content.Intent;

final class StopSelfCallback implements IntentSource {

    final AdService service;
    final Intent intent;
    final int startId;

    StopSelfCallback(AdService service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void reset() {
        service.stopSelf(startId);
    }
}
