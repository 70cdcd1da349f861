package unnamed;

/**
 * Pairs an arbitrary value with an edit action. Both are fixed at construction.
 */
public class TaggedAction {
    public final Object value;
    public final EditAction action;

    public TaggedAction(final Object value, final EditAction action) {
        this.value = value;
        this.action = action;
    }
}
