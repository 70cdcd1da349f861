package unnamed;

/** An entry of the statistics root's (Manifest) list field 8; no writer sets fields of it yet. */
public final class ExtendedConfig extends ValueRecord {
    public ExtendedConfig() {
        super(0);
    }
}
