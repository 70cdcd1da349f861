package unnamed;

/** Details of the usage counters (MessageIndex); no writer sets fields of it yet. */
public final class CounterDetails extends ValueRecord {
    public CounterDetails() {
        super(0);
    }
}
