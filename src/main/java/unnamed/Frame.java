package unnamed;

/** An entry of the statistics root's (Manifest) list field 4; no writer sets fields of it yet. */
public final class Frame extends ValueRecord {
    public Frame() {
        super(0);
    }
}
