package unnamed;

/** Error statistics of the session; no writer sets fields of it yet. */
public final class ErrorStats extends ValueRecord {
    public ErrorStats() {
        super(0);
    }
}
