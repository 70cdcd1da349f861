package unnamed;

/** A push message was opened: its kind. */
public final class PushOpenedEvent {
    public final int kind;

    public PushOpenedEvent(int kind) {
        this.kind = kind;
    }
}
