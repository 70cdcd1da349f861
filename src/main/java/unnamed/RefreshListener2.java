/*
 * Content-update listener that reruns refreshItems on its SyncedItemList; ItemSelectionListener
 * installs it while the list is active.
 */
package unnamed;

final class RefreshListener2 implements ContentUpdateListener {
    final SyncedItemList owner;

    private RefreshListener2(SyncedItemList owner) {
        this.owner = owner;
    }

    RefreshListener2(SyncedItemList owner, byte b) {
        this(owner);
    }

    @Override
    public final void onContentUpdated() {
        this.owner.refreshItems();
    }
}
