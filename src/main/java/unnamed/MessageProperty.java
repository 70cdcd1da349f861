package unnamed;

/** The value-store statistics of the session (Value*Event): the logged values and the operation counters. */
public final class MessageProperty extends RecordLog {
    public MessageProperty() {
        super(2);
    }

    /** 0 ids (loaded images), keys/offsets/ranks (ValueCounterEvent types 1-3). */
    public RepeatedLongs getValueCodes(RecordFactory factory) {
        return obtain(0, factory::newRepeatedLongs);
    }

    /** 0-2 value kinds, 3 swaps, 4 moves, 5/6 clears (all/confirmed), 7/8 removals, 9 stores. */
    public CounterBlock getCounters(RecordFactory factory) {
        return obtain(1, () -> factory.newCounterBlock(10));
    }
}
