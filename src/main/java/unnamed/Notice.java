/*
 * Holds a log kind and a message in final fields set once.
 */
package unnamed;

public class Notice {

    public final LogKind kind;
    public final String message;

    public Notice(LogKind kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}
