/*
 * Keeps the composite's flat item list and its per-child listeners in step with changes to the
 * outer list of children. Each callback finds the affected flat offset with offsetOf, updates
 * owner.items2 through removeItems or insertItems, and then edits the flat list with one bulk
 * call.
 */
package unnamed;

import java.util.Collection;

final class CompositeAdapterObserver implements ListChangeListener {
    final CompositeAdapter owner;

    CompositeAdapterObserver(CompositeAdapter compositeAdapter) {
        this.owner = compositeAdapter;
    }

    @Override
    public final void onItemSet(int position, Object newAdapter) {
        ObservableItemList<?> item = (ObservableItemList) newAdapter;
        // Compares the child now at this position with the source of the listener stored there;
        // the same object means nothing to do.
        ObservableItemList<?> existingAdapter = ((PositionMappingListener) this.owner.items2.get(position)).source;
        if (existingAdapter != item) {
            PositionMappingListener existingListener = (PositionMappingListener) this.owner.items2.remove(position);
            existingListener.source.removeChangeListener(existingListener);
            // insertItems reads adapters.getItem(position), so the outer list must already hold
            // the new child here.
            this.owner.insertItems(position, 1);
            // Unless both children hold exactly one item, the whole flattened list is rebuilt.
            if (existingAdapter.size() != 1 || item.size() != 1) {
                this.owner.replaceAll(CompositeAdapter.flatten(this.owner.adapters.getItems()));
            } else {
                // Single-item swap without a rebuild: with children of sizes 2, 1 and 3, replacing
                // child 1 sets flat position 2.
                this.owner.setItem(this.owner.offsetOf(position), item.getItem(0));
            }
        }
    }

    @Override
    public final void onItemsRemoved(int startPosition, Collection items) {
        int itemsCount = 0;
        int start = this.owner.offsetOf(startPosition);
        for (ObservableItemList adapter : (Collection<ObservableItemList>) items) {
            // The removed children are summed from the callback's collection; e.g. removing
            // children of sizes 2 and 3 after a first child of size 4 removes 5 items from
            // position 4.
            itemsCount += adapter.size();
        }
        this.owner.removeItems(startPosition, items.size());
        this.owner.removeRange(start, itemsCount);
    }

    @Override
    public final void onChanged(Collection collection, Collection items) {
        // Listeners for the whole old collection are dropped and one is created per new child
        // before the full rebuild.
        this.owner.removeItems(0, collection.size());
        this.owner.insertItems(0, items.size());
        this.owner.replaceAll(CompositeAdapter.flatten(this.owner.adapters.getItems()));
    }

    @Override
    public final void onItemsAdded(int startPosition, Collection items) {
        // The offset depends only on children before startPosition, so the insertion itself does
        // not shift it.
        int start = this.owner.offsetOf(startPosition);
        this.owner.insertItems(startPosition, items.size());
        this.owner.insertAll(start, CompositeAdapter.flatten(items));
    }
}
