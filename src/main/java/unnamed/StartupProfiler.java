package unnamed;

import android.os.SystemClock;

/**
 * Notes when startup began: the class is initialized, and the time taken, when the application's
 * onCreate first reads INSTANCE.
 */
public final class StartupProfiler {
    public static final StartupProfiler INSTANCE = new StartupProfiler();

    /** Uptime in milliseconds when startup began. */
    public final long startUptime = SystemClock.uptimeMillis();

    private StartupProfiler() {
    }
}
