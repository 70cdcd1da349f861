package unnamed;

/** Miscellaneous values of the statistics session; no writer sets fields of it yet. */
public final class MiscStats extends ValueRecord {
    public MiscStats() {
        super(0);
    }
}
