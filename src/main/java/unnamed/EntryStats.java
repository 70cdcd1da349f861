package unnamed;

/** Statistics of one news topic (keyed by StatsEntry.key); no writer sets fields of it yet. */
public final class EntryStats extends ValueRecord {
    public EntryStats() {
        super(0);
    }
}
