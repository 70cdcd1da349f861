package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Start times of the named startup phases ("startup#core", "startup#ui"), taken from the
 * elapsed-realtime clock. Created by the application before anything else runs.
 */
public final class StartupTracer {
    final Context context;
    private final Map<String, Long> startTimes = new HashMap<>();

    public StartupTracer(Context context) {
        this.context = context;
    }

    /** Starts timing a phase, restarting it if it was started before. */
    public synchronized void begin(String phase) {
        startTimes.put(phase, SystemClock.elapsedRealtime());
    }

    /** Records the start of a phase that is timed once. */
    public synchronized void mark(String phase) {
        if (!startTimes.containsKey(phase)) {
            begin(phase);
        }
    }

    public synchronized boolean contains(String phase) {
        return startTimes.containsKey(phase);
    }

    /** Milliseconds since phase began, or -1 when it has not begun. */
    public synchronized long elapsed(String phase) {
        Long start = startTimes.get(phase);
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }

    /** Ends phase: its elapsed milliseconds (-1 when it had not begun); it no longer counts as begun. */
    public synchronized long finish(String phase) {
        long elapsed = elapsed(phase);
        startTimes.remove(phase);
        return elapsed;
    }
}
