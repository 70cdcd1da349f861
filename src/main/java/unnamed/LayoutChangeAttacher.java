/*
 * Adds a holder to an ImpressionAdapterTracker's holders map once the holder's view has been laid
 * out, and removes it again on release.
 */
package unnamed;

import android.view.View;

final class LayoutChangeAttacher implements View.OnLayoutChangeListener {
    private final ImpressionViewHolder holder;
    private ImpressionAdapterTracker adapterTracker;
    /**
     * True once the holder has been put into the map; it stops the holder from being added twice.
     */
    private boolean listenerAdded;

    LayoutChangeAttacher(ImpressionViewHolder holder) {
        this.holder = holder;
    }

    final void release() {
        if(this.adapterTracker != null) {
            this.holder.itemView.removeOnLayoutChangeListener(this);
            ImpressionAdapterTracker adapterTracker = this.adapterTracker;
            ImpressionViewHolder holder = this.holder;
            // The holder is removed only if the tracker still holds it, so a holder that is
            // already gone is not removed twice.
            if(adapterTracker.holders.containsValue(holder)) {
                adapterTracker.removeHolder(holder.getItem());
            }

            this.listenerAdded = false;
            this.adapterTracker = null;
        }
    }

    private void attachHolder(boolean force) {
        if(this.adapterTracker != null) {
            // If the view is not fully visible and not forced, wait for the next layout pass; its
            // callback retries with force.
            if(!this.holder.isFullyVisible() && !force) {
                this.holder.itemView.addOnLayoutChangeListener(this);
            } else if(!this.listenerAdded) {
                this.listenerAdded = true;
                ImpressionAdapterTracker adapterTracker = this.adapterTracker;
                ImpressionViewHolder holder = this.holder;
                // The first holder in the map registers the tracker's scroll listener and data
                // observer; removeHolder undoes this for the last one.
                if(adapterTracker.holders.isEmpty()) {
                    adapterTracker.recyclerView.addOnScrollListener(adapterTracker.scrollObserver);
                    adapterTracker.recyclerView.getAdapter().registerAdapterDataObserver(adapterTracker.dataObserver);
                }

                adapterTracker.holders.put(holder.getItem(), holder);
                // Refreshes the new holder and notifies its item's observers at once.
                ImpressionAdapterTracker.detachHolder(holder.getItem(), holder);
            }
        }
    }

    final void bindTracker(ImpressionAdapterTracker adapterTracker) {
        if(this.adapterTracker != adapterTracker) {
            if(this.adapterTracker != null) {
                this.release();
            }

            this.adapterTracker = adapterTracker;
            // A view that is already laid out attaches at once; otherwise attachHolder defers to
            // the next layout.
            this.attachHolder(android.support.v4.view.ViewCompat.isLaidOut(this.holder.itemView));
        }

    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // One-shot: the listener removes itself before attaching.
        this.holder.itemView.removeOnLayoutChangeListener(this);
        this.attachHolder(true);
    }
}
