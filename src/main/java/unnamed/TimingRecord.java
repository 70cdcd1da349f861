package unnamed;

/** When a context menu was opened (0) and closed (1). */
public final class TimingRecord extends ValueRecord {
    public TimingRecord() {
        super(2);
    }
}
