package unnamed;

/** An AudioEvent of the statistics session: the mode's code. */
public final class ModeRecord extends ValueRecord {
    public ModeRecord() {
        super(1);
    }

    public void set(int mode) {
        set(0, mode);
    }
}
