package unnamed;

/**
 * Posted when the sync state (signed in, syncing, paused) changes.
 */
public class SyncEvent {
}
