package unnamed;

/**
 * Holds an action and its label, both fixed at construction.
 */
public class ActionRecord {
    public final RecordAction action;
    public final String label;

    public ActionRecord(RecordAction action, String label) {
        this.action = action;
        this.label = label;
    }
}
