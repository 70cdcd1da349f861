package unnamed;

/** A group of request timings of the usage table (ExceptionTable); no writer sets fields of it yet. */
public final class TimingGroup extends ValueRecord {
    public TimingGroup() {
        super(0);
    }
}
