package unnamed;

/** An entry of the statistics root's (Manifest) list field 27; no writer sets fields of it yet. */
public final class OptionRecord extends ValueRecord {
    public OptionRecord() {
        super(0);
    }
}
