package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Starts a service by intent and holds partial wake locks around it: a launch lock (60 s cap) from
 * enqueueWork until the service is up, and a run lock (10 min cap) while it runs. The
 * launchPending and running flags are guarded by this object's monitor. The callbacks hand the
 * device from one lock to the other so it does not fall asleep in between.
 */
final class WakeLockConnection extends ServiceJobEnqueuer {
    private final PowerManager.WakeLock launchLock;
    private final PowerManager.WakeLock runLock;
    private final Context appContext;
    boolean launchPending;
    boolean running;

    WakeLockConnection(Context context, ComponentName component) {
        super(component);
        appContext = context.getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        launchLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, component.getClassName() + ":launch");
        // Not reference-counted, so a single release drops the lock however many times it was
        // acquired.
        launchLock.setReferenceCounted(false);
        runLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, component.getClassName() + ":run");
        runLock.setReferenceCounted(false);
    }

    @Override
    final void enqueueWork(Intent intent) {
        Intent onceWakefulIntent = new Intent(intent);
        onceWakefulIntent.setComponent(componentName);
        // The lock is taken only when startService returns a component, meaning a service was
        // found.
        if (appContext.startService(onceWakefulIntent) != null) {
            synchronized (this) {
                // launchPending blocks repeated acquires until onServiceStarted clears it.
                if (!launchPending) {
                    launchPending = true;
                    // While running, the run lock already keeps the device awake.
                    if (!running) {
                        launchLock.acquire(60000L);
                    }
                }
            }
        }
    }

    @Override
    public final void onServiceStarted() {
        synchronized (this) {
            launchPending = false;
        }
    }

    @Override
    public final void onServiceFinished() {
        synchronized (this) {
            if (!running) {
                running = true;
                // The run lock is acquired before the launch lock is released, leaving no gap
                // without a lock; 600000 ms is 10 minutes.
                runLock.acquire(600000L);
                launchLock.release();
            }
        }
    }

    @Override
    public final void onServiceStopped() {
        synchronized (this) {
            if (running) {
                // If another launch is still pending, the launch lock is taken again before the
                // run lock is released.
                if (launchPending) {
                    launchLock.acquire(60000L);
                }
                running = false;
                runLock.release();
            }
        }
    }
}
