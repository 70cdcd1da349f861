/*
 * Event-bus subscriber for a SyncedItemList. A ListVisibilityEvent with state 0 triggers a
 * refresh, and any other state clears the set of reported nodes so they can be reported again.
 */
package unnamed;

final class SyncEventListener {
    final SyncedItemList owner;

    private SyncEventListener(SyncedItemList owner) {
        this.owner = owner;
    }

    SyncEventListener(SyncedItemList owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onSyncEvent(ListVisibilityEvent event) {
        if (event.state == 0) {
            this.owner.refreshItems();
        } else {
            this.owner.loaded.clear();
        }
    }
}
