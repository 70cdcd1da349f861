package unnamed;

/** An ad placement's request counts (AdStats field 1): set(index, value) per counted result. */
public final class AdRequestStats extends ValueRecord {
    public AdRequestStats() {
        super(0);
    }
}
