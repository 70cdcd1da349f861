/*
 * Wraps the callback for the first store load; either outcome marks the coordinator's database
 * ready before the next step runs.
 */
package unnamed;

final class DbReadyCallback implements LoadResultCallback {
    final SyncCoordinator owner;
    final LoadResultCallback next;

    DbReadyCallback(SyncCoordinator owner, LoadResultCallback next) {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final void onSuccess() {
        this.owner.dbReady = true;
        // On success the next step is queued only if team data needs a refresh; otherwise it
        // completes at once.
        if (this.owner.connectivity.teams.needsRefresh()) {
            this.owner.queue.enqueue(this.next);
        } else {
            this.next.onSuccess();
        }
    }

    @Override
    public final void onFailure() {
        // A failed load still sets dbReady, so the next step is queued.
        this.owner.dbReady = true;
        this.owner.queue.enqueue(this.next);
    }
}
