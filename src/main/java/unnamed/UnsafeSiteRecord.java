package unnamed;

/** A site the safe-browsing check found unsafe (SafeBrowsingEvent): its detail. */
public final class UnsafeSiteRecord extends ValueRecord {
    public UnsafeSiteRecord() {
        super(1);
    }

    public void set(String value) {
        set(0, value);
    }
}
