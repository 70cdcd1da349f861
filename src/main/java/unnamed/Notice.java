package unnamed;

/**
 * Immutable pair of kind and message posted on the event bus.
 */
public class Notice {

    public final Code2 kind;
    public final String message;

    public Notice(Code2 kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}
