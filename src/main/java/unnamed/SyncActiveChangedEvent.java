package unnamed;

/** Posted when TabSyncListener.syncActive changes. */
public final class SyncActiveChangedEvent {
}
