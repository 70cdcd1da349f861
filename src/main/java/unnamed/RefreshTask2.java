/*
 * Coalesces content updates. The first update marks the SyncedItemList scheduled and hands this
 * task to the grid adapter as pendingUpdate, and later updates are ignored until run clears the
 * flag. run then performs one refresh if refreshItems was deferred meanwhile.
 */
package unnamed;

final class RefreshTask2 implements ContentUpdateListener, Runnable {
    final SyncedItemList owner;

    private RefreshTask2(SyncedItemList owner) {
        this.owner = owner;
    }

    RefreshTask2(SyncedItemList owner, byte b) {
        this(owner);
    }

    @Override
    public final void onContentUpdated() {
        if (!this.owner.scheduled) {
            this.owner.scheduled = true;
            FavoritesGridItem bookmarkWrapper = this.owner.owner;
            if (bookmarkWrapper.adapter != null) {
                bookmarkWrapper.adapter.pendingUpdate = this;
            }
        }
    }

    @Override
    public final void run() {
        this.owner.scheduled = false;
        if (this.owner.pending) {
            this.owner.pending = false;
            this.owner.refreshItems();
        }
    }
}
