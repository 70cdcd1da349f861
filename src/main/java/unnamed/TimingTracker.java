package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Pending timing entries and logged keys; finishTimer closes an entry and posts its duration with
 * the ad count.
 */
public final class TimingTracker {

    public final HashMap<Object, TimingEntry> pendingTimers = new HashMap<>();
    public final HashSet<String> loggedKeys = new HashSet<>();

    TimingTracker() {
    }

    public final void finishTimer(Request request, int numAds) {
        // Looks up by the request's boxed hashCode, so an entry must be stored under that same
        // Integer key to be found.
        final TimingEntry entry = pendingTimers.remove(request.hashCode());
        if (entry != null) {
            // Example: started at 1000 and finished at 1450 gives 450 ms.
            EventBus.post(new CountedAdInfo(entry.name, entry.unit, SystemClock.elapsedRealtime() - entry.startTime, numAds));
        }
    }
}
