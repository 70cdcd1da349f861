/*
 * Start record of one tracked ad load: ad id, network and start time. AdTracker subtracts the
 * start time to get how long the load took.
 */
package unnamed;

import android.os.SystemClock;

final class PendingRecord {

    public final String adId;
    public final AdNetwork network;
    final long startTime; // insensitive to the system time change

    public PendingRecord(String adId, AdNetwork network) {
        this.adId = adId;
        this.network = network;
        startTime = SystemClock.elapsedRealtime();
    }
}
