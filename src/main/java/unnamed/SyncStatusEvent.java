package unnamed;

/** Posted when the sync status changes; status 1 is a completed sync. */
public final class SyncStatusEvent {
    public final int status;

    public SyncStatusEvent(int status) {
        this.status = status;
    }
}
