package unnamed;

/** An entry of the statistics root's (Manifest) list field 12; no writer sets fields of it yet. */
public final class HeaderRecord extends ValueRecord {
    public HeaderRecord() {
        super(0);
    }
}
