package unnamed;

/** An entry of the statistics root's (Manifest) list field 17; no writer sets fields of it yet. */
public final class HintEntry extends ValueRecord {
    public HintEntry() {
        super(0);
    }
}
