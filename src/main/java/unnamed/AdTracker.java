/*
 * Posts ad events to the EventBus. Impressions are deduplicated by a hash of title plus
 * description. Each registered load posts exactly one timed result when it is reported finished or
 * dismissed.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;

public final class AdTracker {

    private final HashSet<String> reported = new HashSet<>();
    private final HashMap<Object, PendingRecord> pending = new HashMap<>();

    public void trackImpression(Advertisement ad) {
        // add returns false only for a hash already seen, so the ContextAdEvent is posted on the
        // second and later impressions of the same text, never the first.
        if (!reported.add(String.valueOf((ad.title + ad.description).hashCode())))
            EventBus.post(new ContextAdEvent(ad));
    }

    public void register(Attachable item, String id, AdNetwork network) {
        // Records are keyed by the item's hashCode. Registering again under the same hash replaces
        // the record and restarts its clock.
        pending.put(item.hashCode(), new PendingRecord(id, network));
    }

    public void reportFinished(Attachable item, boolean noFill) {
        reportResult(item, noFill ? AdEventResult.FINISHED : AdEventResult.NOT_FINISHED);
    }

    public void reportDismissed(Attachable item) {
        reportResult(item, AdEventResult.DISMISSED);
    }

    private void reportResult(Attachable item, int result) {
        final int key = item.hashCode();
        // Removing the record means only the first report after a register posts an event; later
        // reports find nothing.
        PendingRecord self = pending.remove(key);
        if (self != null) {
            EventBus.post(new TimedCountedAdEvent(self.adId, self.network, SystemClock.elapsedRealtime() - self.startTime, result));
        }
    }
}
