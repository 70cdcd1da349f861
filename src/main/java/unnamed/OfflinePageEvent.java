package unnamed;

/** A saved (offline) page was used: the kind of use. */
public final class OfflinePageEvent {
    public final int kind;

    public OfflinePageEvent(int kind) {
        this.kind = kind;
    }
}
