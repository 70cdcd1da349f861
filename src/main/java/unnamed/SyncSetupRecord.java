package unnamed;

/** A sync setup (SyncSetupEvent) of the statistics session: 0 the kind, 1 set up, 2 the count, 3 whether it succeeded. */
public final class SyncSetupRecord extends ValueRecord {
    public SyncSetupRecord() {
        super(4);
    }

    public void set(int value) {
        set(0, value);
    }

    public void set(boolean value) {
        set(3, value);
    }
}
