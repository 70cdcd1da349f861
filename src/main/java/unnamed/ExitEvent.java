package unnamed;

/** Posted when a tracked context is left; kind says which counter it ends (0: none). */
public final class ExitEvent {
    public final int kind;

    public ExitEvent() {
        this(0);
    }

    public ExitEvent(int kind) {
        this.kind = kind;
    }
}
