package unnamed;

/** Sync was set up: the kind of setup, the count of items and whether it succeeded. */
public final class SyncSetupEvent {
    public final int kind;
    public final int count;
    public final boolean result;

    public SyncSetupEvent(int kind, int count, boolean result) {
        this.kind = kind;
        this.count = count;
        this.result = result;
    }
}
