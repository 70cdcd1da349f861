package unnamed;

/** Sync failed: the kind of sync and the error. */
public final class SyncErrorEvent {
    public final int kind;
    public final String error;

    public SyncErrorEvent(int kind, String error) {
        this.kind = kind;
        this.error = error;
    }
}
