package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors the items of the FeedSource a RecyclerVisibilityTracker follows, and points each item at
 * the tracker (position) while the tracker's host is active, at none otherwise.
 */
final class SourceItemsObserver implements DataObserver {
    final RecyclerVisibilityTracker tracker;
    FeedSource source;
    final ArrayList<ListItem> items = new ArrayList<>();
    RecyclerVisibilityTracker position;

    SourceItemsObserver(RecyclerVisibilityTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Observers of an item are told only when its tracker really changes. Unbinding also drops the
     * item's registered holder.
     */
    final void bindItems(List<ListItem> list, RecyclerVisibilityTracker owner) {
        for (ListItem item : list) {
            if (item.recyclerTracker != owner) {
                item.recyclerTracker = owner;
                item.visibilityTracker.recyclerTracker = owner;
                item.visibilityTracker.refresh();
            }
            if (owner == null) {
                this.tracker.removeHolder(item);
            }
        }
    }

    /** Binds the items while the host is active and unbinds them while it is not. */
    final void update() {
        RecyclerVisibilityTracker owner = this.tracker.binder.state.isActive() ? this.tracker : null;
        if (owner != this.position) {
            this.position = owner;
            bindItems(this.items, owner);
        }
    }

    @Override
    public final void onItemsInserted(int index, List<ListItem> inserted) {
        bindItems(inserted, this.position);
        this.items.addAll(index, inserted);
    }

    @Override
    public final void onItemsRemoved(int index, int count) {
        List<ListItem> removed = this.items.subList(index, index + count);
        bindItems(removed, null);
        removed.clear();
    }

    @Override
    public final void onItemsChanged(int index, List<ListItem> changed) {
        onItemsRemoved(index, changed.size());
        onItemsInserted(index, changed);
    }
}
