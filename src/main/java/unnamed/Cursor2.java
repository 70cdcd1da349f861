package unnamed;

/** An entry of the statistics root's (Manifest) list field 2; no writer sets fields of it yet. */
public final class Cursor2 extends ValueRecord {
    public Cursor2() {
        super(0);
    }
}
