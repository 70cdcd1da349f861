package unnamed;

/** An entry of the statistics root's (Manifest) list field 3; no writer sets fields of it yet. */
public final class Chunk extends ValueRecord {
    public Chunk() {
        super(0);
    }
}
