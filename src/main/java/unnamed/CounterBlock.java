package unnamed;

/** A block of counters in the statistics session: slots counted one up (increment) or set by index. */
public class CounterBlock extends ValueRecord {
    public CounterBlock(int size) {
        super(size);
    }

    public final void increment(int slot) {
        incrementCounter(slot);
    }
}
