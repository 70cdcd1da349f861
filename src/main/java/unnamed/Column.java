package unnamed;

/** An entry of the statistics root's (Manifest) list field 5; no writer sets fields of it yet. */
public final class Column extends ValueRecord {
    public Column() {
        super(0);
    }
}
