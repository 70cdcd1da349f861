package unnamed;

/** An entry of the statistics root's (Manifest) list field 26; no writer sets fields of it yet. */
public final class FlagRecord extends ValueRecord {
    public FlagRecord() {
        super(0);
    }
}
