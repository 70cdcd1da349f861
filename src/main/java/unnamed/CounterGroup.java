package unnamed;

/** A group of request counters of the usage table (ExceptionTable); no writer sets fields of it yet. */
public final class CounterGroup extends ValueRecord {
    public CounterGroup() {
        super(0);
    }
}
