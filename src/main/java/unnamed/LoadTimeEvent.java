package unnamed;

/** Posted with how long a page took to load (kind says up to which point), in milliseconds. */
public final class LoadTimeEvent {
    public final LoadTimeKind kind;
    public final long millis;

    LoadTimeEvent(LoadTimeKind kind, long millis) {
        this.kind = kind;
        this.millis = millis;
    }
}
