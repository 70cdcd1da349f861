package unnamed;

/** An entry of the statistics root's (Manifest) list field 23; no writer sets fields of it yet. */
public final class Mapping extends ValueRecord {
    public Mapping() {
        super(0);
    }
}
