package unnamed;

/** An entry of the statistics root's (Manifest) list field 9; no writer sets fields of it yet. */
public final class OptionEntry extends ValueRecord {
    public OptionEntry() {
        super(0);
    }
}
