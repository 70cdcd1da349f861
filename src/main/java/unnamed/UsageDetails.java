package unnamed;

/** The request set details of the usage table (ExceptionTable); no writer sets fields of it yet. */
public final class UsageDetails extends ValueRecord {
    public UsageDetails() {
        super(0);
    }
}
