package unnamed;

/** Statistics of one feed item (keyed by its key); no writer sets fields of it yet. */
public final class ItemStats extends ValueRecord {
    public ItemStats() {
        super(0);
    }
}
