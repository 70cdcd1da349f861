/*
 * Reports a keyed store load to the coordinator's tracker: the key is completed on success and
 * failed otherwise.
 */
package unnamed;

final class StoreLoadCallback implements LoadResultCallback {
    final SyncCoordinator owner;
    final String key;

    StoreLoadCallback(SyncCoordinator owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onSuccess() {
        this.owner.store.complete(this.key);
    }

    @Override
    public final void onFailure() {
        this.owner.store.fail(this.key);
    }
}
