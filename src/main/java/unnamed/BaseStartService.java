/*
 * Stops itself for any start request that has no intent and passes every other request to the
 * superclass.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;

@SuppressLint("GcmTaskService")
public abstract class BaseStartService extends ServiceBase {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Nothing to handle without an intent
            stopSelf(startId);
            // Not sticky, so the system does not recreate the service for this request.
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
