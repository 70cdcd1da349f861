/*
 * Records the blocked-bytes count as the ADS_BLOCKED value, then refreshes every tracked stat.
 */
package unnamed;

final class StatsTracker$1 implements Runnable {

    @Override
    public final void run() {
        tracker.recordValue(StatEvent.ADS_BLOCKED, CompressionStats.getBlockedBytes());
        tracker.refreshAll();
    }

    StatsTracker$1(StatsTracker statstracker) {
        tracker = statstracker;
    }

    final StatsTracker tracker;
}
