package unnamed;

/** A sync error (SyncErrorEvent) of the statistics session: 0 the kind, 1 the error. */
public final class SyncErrorRecord extends ValueRecord {
    public SyncErrorRecord() {
        super(2);
    }

    public void set(int value) {
        set(0, value);
    }

    public void set(String value) {
        set(1, value);
    }
}
