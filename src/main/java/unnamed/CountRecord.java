package unnamed;

/** A tab history step (TabHistoryEvent) in the statistics session: 0 the kind, 1 the flag when given. */
public final class CountRecord extends ValueRecord {
    public CountRecord() {
        super(2);
    }

    public void set(int value) {
        set(0, value);
    }

    public void set(boolean value) {
        set(1, value);
    }
}
