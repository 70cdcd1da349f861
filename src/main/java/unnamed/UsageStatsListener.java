/*
 * An event-bus subscriber that asks OspManager to recheck its enabled state whenever a key-value
 * event carries the usage-statistics key.
 */
package unnamed;

final class UsageStatsListener {
    @Subscribe
    public final void onUsageStatistics(KeyValuePair3 pair) {
        if (pair.key.equals("ga_usage_statistics")) {
            this.owner.updateEnabled();
        }

    }

    private UsageStatsListener(OspManager owner) {
        this.owner = owner;
    }

    final OspManager owner;

    UsageStatsListener(OspManager owner, byte unused) {
        this(owner);
    }
}
