package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects whether device Doze / Idle Mode is active.
 *
 * In this context, "idle" always means Doze / Idle Mode, which only
 * exists starting with Android M.
 */
public final class PowerIdleMonitor {
    private final Object lock = new Object();
    public final List<IdleListener> listeners = new ArrayList<>();
    public final IdleReceiver receiver = new IdleReceiver(this);
    public final Context context;

    // guarded by 'lock' field
    private boolean idle;

    private final PowerManager powerManager;

    public PowerIdleMonitor(final Context context) {
        this.context = context;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The starting state is read here, so the first refresh notifies only if the mode has
        // really changed.
        idle = readIdleMode();
    }

    private boolean readIdleMode() {
        // Without a PowerManager, or below Android M, the device is always reported as not idle.
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isDeviceIdleMode();
        }
        return false;
    }

    public final void refreshIdleState() {
        // Must be called on the main thread.
        MainThread.prepare();

        // Notify the listeners only if the idle mode has changed
        synchronized (lock) {
            final boolean nowDozeMode = readIdleMode();
            if (idle != nowDozeMode) {
                idle = nowDozeMode;
                for (final IdleListener listener : listeners) {
                    listener.onIdleStateChanged();
                }
            }
        }

    }

    public final boolean isIdle() {
        synchronized (lock) {
            return idle;
        }
    }
}
