package unnamed;

/** An entry of the statistics root's (Manifest) list field 6; no writer sets fields of it yet. */
public final class Row extends ValueRecord {
    public Row() {
        super(0);
    }
}
