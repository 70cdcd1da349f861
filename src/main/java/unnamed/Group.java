package unnamed;

/** An entry of the statistics root's (Manifest) list field 21; no writer sets fields of it yet. */
public final class Group extends ValueRecord {
    public Group() {
        super(0);
    }
}
