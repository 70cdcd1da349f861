package unnamed;

/** A data savings mode change (SavingsModeEvent): the new mode. */
public final class SavingsModeRecord extends ValueRecord {
    public SavingsModeRecord() {
        super(1);
    }

    public void set(SavingsMode value) {
        set(0, value);
    }
}
