package unnamed;

/** A push message was received: its kind. */
public final class PushReceivedEvent {
    public final int kind;

    public PushReceivedEvent(int kind) {
        this.kind = kind;
    }
}
