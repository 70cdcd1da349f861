/*
 * Starts a service under a wake lock that the service can release later. Each start takes a fresh
 * id, stores it as an intent extra and keys the lock by it in a static map. releaseWakeLock reads
 * the id back, then releases and forgets that lock. Both methods synchronize on the map.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakefulReceiver extends BroadcastReceiver {
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    private static int lastWakeId = 1;

    public static ComponentName startServiceWithWakeLock(Context context, Intent intent) {
        ComponentName componentName = null;
        synchronized (wakeLocks) {
            int id = lastWakeId;
            lastWakeId++;
            // On overflow the counter restarts at 1, so 0, the no-id value, is never used.
            if (lastWakeId <= 0) {
                lastWakeId = 1;
            }
            intent.putExtra("android.support.content.wakelockid", id);
            ComponentName component = context.startService(intent);
            // If the service did not start, no lock is taken and null is returned; the id is still
            // consumed.
            if (component != null) {
                String tag = "wake:" + component.flattenToShortString();
                PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, tag);
                // Not reference counted, so one release ends it; the 60000 ms timeout frees it
                // anyway.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(60000);
                wakeLocks.put(id, wakeLock);
                componentName = component;
            }
        }
        return componentName;
    }

    public static boolean releaseWakeLock(Intent intent) {
        int id = intent.getIntExtra("android.support.content.wakelockid", 0);
        // Returns false only when the intent carries no id. It returns true even if the lock
        // already timed out or was released.
        if (id == 0) {
            return false;
        }
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.get(id);
            if (wakeLock != null) {
                wakeLock.release();
                wakeLocks.remove(id);
            }
        }
        return true;
    }
}
