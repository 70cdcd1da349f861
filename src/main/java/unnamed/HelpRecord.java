package unnamed;

/** A help topic opened (HelpEvent). */
public final class HelpRecord extends ValueRecord {
    public HelpRecord() {
        super(1);
    }

    public void set(String value) {
        set(0, value);
    }
}
