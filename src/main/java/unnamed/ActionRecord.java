package unnamed;

/**
 * A logged user or app action posted on the bus: its kind (LogKind.ZERO for the general log,
 * LogKind.ONE for stats) and its label, both fixed at construction.
 */
public class ActionRecord extends Notice {
    public final LogKind entry;
    public final String label;

    public ActionRecord(LogKind entry, String label) {
        super(entry, label);
        this.entry = entry;
        this.label = label;
    }
}
