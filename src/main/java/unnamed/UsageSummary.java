package unnamed;

/** The request history summary of the usage table (ExceptionTable); no writer sets fields of it yet. */
public final class UsageSummary extends ValueRecord {
    public UsageSummary() {
        super(0);
    }
}
