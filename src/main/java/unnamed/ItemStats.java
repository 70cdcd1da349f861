package unnamed;

/**
 * Statistics of one feed card (keyed by its id, OspStatsProvider.itemStatsFor): 0 times clicked, 1
 * times listed (StatsEventListener).
 */
public final class ItemStats extends ValueRecord {
    public ItemStats() {
        super(2);
    }

    /** Counts one more of field index. */
    public final void track(int index) {
        incrementCounter(index);
    }
}
