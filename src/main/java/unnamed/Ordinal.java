package unnamed;

/** An entry of the statistics root's (Manifest) list field 10; no writer sets fields of it yet. */
public final class Ordinal extends ValueRecord {
    public Ordinal() {
        super(0);
    }
}
