package unnamed;

/** An ad placement's click counts (AdStats field 2): set(index, value) per counted click kind. */
public final class AdClickStats extends ValueRecord {
    public AdClickStats() {
        super(0);
    }
}
