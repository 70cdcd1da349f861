package unnamed;

/** An install or launch referrer (ReferrerEvent): 0 the referrer, 1 the normalized URL. */
public final class ReferrerRecord extends ValueRecord {
    public ReferrerRecord() {
        super(2);
    }
}
