/*
 * Mirrors an ImpressionAdapter's item list and keeps each item's owning ImpressionAdapterTracker
 * in step as items are inserted, removed or replaced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class ItemListManager implements ItemChangeListener {
    final ImpressionAdapterTracker tracker;
    ImpressionAdapter adapter;
    ArrayList<ListItem2> items;

    private ItemListManager(ImpressionAdapterTracker tracker) {
        this.tracker = tracker;
        this.items = new ArrayList();
    }
    ItemListManager(ImpressionAdapterTracker tracker, byte b) {
        this(tracker);
    }

    /**
     * Notifies the visibility observers of every adapter item; does nothing before an adapter is
     * set.
     */
    final void refreshItems() {
        if(this.adapter != null) {
            for (ListItem2 item : this.adapter.getItems()) {
                item.visibilityTracker.notifyObservers();
            }

        }
    }

    @Override
    public final void onItemsRemoved(int position, int count) {
        // subList is a view, so clearing it removes the range from items; position 2 with count 3
        // drops indexes 2 to 4.
        List<ListItem2> oldItems = this.items.subList(position, position + count);
        this.updateOwner(oldItems, null);
        oldItems.clear();
    }

    @Override
    public final void onItemsInserted(int position, List<ListItem2> items) {
        // Ownership is claimed before inserting, so observers notified inside updateOwner already
        // see the new tracker.
        this.updateOwner(items, this.tracker);
        this.items.addAll(position, items);
    }

    final void updateOwner(List<ListItem2> items, ImpressionAdapterTracker tracker) {
        for (ListItem2 item : items) {
            // An item that already has this owner is skipped, so it gets no duplicate
            // notification.
            if(tracker != item.adapterTracker) {
                item.adapterTracker = tracker;
                VisibilityTracker t = item.visibilityTracker;
                ImpressionAdapterTracker newAdapter = item.adapterTracker;
                ImpressionAdapterTracker oldAdapter = t.adapterTracker;
                if(oldAdapter != newAdapter) {
                    t.adapterTracker = newAdapter;
                    t.notifyObservers();
                }
            }

            // Disowning an item also drops any holder the tracker held for it.
            if(tracker == null) {
                this.tracker.removeHolder(item);
            }
        }
    }

    @Override
    public final void onItemsReplaced(int position, List<ListItem2> old) {
        // The replaced range is sized by old.size(), and old's items are then inserted in its
        // place.
        List<ListItem2> oldItems = this.items.subList(position, position + old.size());
        this.updateOwner(oldItems, null);
        oldItems.clear();
        this.updateOwner(old, this.tracker);
        this.items.addAll(position, old);
    }
}
