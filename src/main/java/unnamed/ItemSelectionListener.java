/*
 * Switches the owner's refreshing on and off from impression state. The first VISIBLE report with
 * no listener installed marks the owner active, installs a new RefreshListener2 as the grid item's
 * update listener and refreshes at once. Every other report, including a repeat VISIBLE, clears
 * active and both listener references.
 */
package unnamed;

final class ItemSelectionListener implements OnImpressionStateListener {
    final SyncedItemList owner;

    private ItemSelectionListener(SyncedItemList owner) {
        this.owner = owner;
    }

    ItemSelectionListener(SyncedItemList owner, byte b) {
        this(owner);
    }

    @Override
    public final void onStateChanged(ListItem2 item, int state) {
        if (state == ImpressionState.VISIBLE && this.owner.listener == null) {
            this.owner.active = true;
            this.owner.listener = new RefreshListener2(this.owner, (byte) 0);
            this.owner.owner.updateListener = this.owner.listener;
            this.owner.refreshItems();
        } else {
            this.owner.active = false;
            this.owner.owner.updateListener = null;
            this.owner.listener = null;
        }
    }
}
