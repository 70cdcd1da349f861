package unnamed;

/** UI statistics of the session; no writer sets fields of it yet. */
public final class UiStats extends ValueRecord {
    public UiStats() {
        super(0);
    }
}
