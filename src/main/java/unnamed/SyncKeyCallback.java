package unnamed;

/**
 * Settles a tracker key after queued work. On success, teams, source items and the match list are
 * saved before complete; on failure nothing is saved.
 */
final class SyncKeyCallback implements LoadResultCallback {
    final SyncCoordinator owner;
    private final Object key;

    private SyncKeyCallback(SyncCoordinator owner, Object keyValue) {
        this.owner = owner;
        this.key = keyValue;
    }

    // Reusing constructor
    SyncKeyCallback(SyncCoordinator owner, Object keyValue, byte ignored) {
        this(owner, keyValue);
    }

    @Override
    public final void onSuccess() {
        this.owner.hub.saveAll(this.owner.connectivity.teams);
        this.owner.hub.saveAll(this.owner.connectivity.source.items());

        this.owner.hub.saveItem(this.owner.connectivity.matchList);

        this.owner.store.complete(this.key);
    }

    @Override
    public final void onFailure() {
        this.owner.store.fail(this.key);
    }
}
