package unnamed;

/** A site the safe-browsing check found safe (SafeBrowsingEvent): its detail. */
public final class SafeSiteRecord extends ValueRecord {
    public SafeSiteRecord() {
        super(1);
    }

    public void set(String value) {
        set(0, value);
    }
}
