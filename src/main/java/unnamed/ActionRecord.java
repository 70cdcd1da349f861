package unnamed;

/**
 * A logged user or app action posted on the bus: its kind (Code2.ZERO for the general log,
 * Code2.ONE for stats) and its label, both fixed at construction.
 */
public class ActionRecord extends Notice {
    public final Code2 entry;
    public final String label;

    public ActionRecord(Code2 entry, String label) {
        super(entry, label);
        this.entry = entry;
        this.label = label;
    }
}
