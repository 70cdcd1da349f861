package unnamed;

/** A step through a tab's history, back or forward. */
public final class BackForwardEvent {
    public final NavigationKind kind;

    public BackForwardEvent(NavigationKind kind) {
        this.kind = kind;
    }
}
