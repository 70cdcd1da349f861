package unnamed;

/** Push message statistics of the session; no writer sets fields of it yet. */
public final class PushStats extends ValueRecord {
    public PushStats() {
        super(0);
    }
}
