/*
 * Turns list and item events into the owning adapter's notify calls. A set item becomes a one-row
 * change with the item as payload, added or removed items become ranges sized by the collection, a
 * whole-list change becomes a full refresh, and an item change makes the recycler view update its
 * state.
 */
package unnamed;

import java.util.Collection;

public final class ObservableAdapterListener implements ItemListener, ListChangeListener {
    final ObservableAdapter owner;

    private ObservableAdapterListener(ObservableAdapter adapter) {
        owner = adapter;
    }

    ObservableAdapterListener(ObservableAdapter adapter, byte unused) {
        this(adapter);
    }

    @Override
    public final void onItemSet(int position, Object item) {
        // Events raised while the owner's isBinding flag is set, during a holder's onAttach, are
        // dropped.
        if (!owner.isBinding) {
            owner.notifyItemRangeChanged(position, 1, item);
        }
    }

    @Override
    public final void onItemsRemoved(int position, Collection items) {
        owner.notifyItemRangeRemoved(position, items.size());
    }

    @Override
    public final void onItemChanged(ItemObservable data) {
        if (owner.recyclerView != null) {
            owner.recyclerView.updateState();
        }
    }

    @Override
    public final void onChanged(Collection oldItems, Collection newItems) {
        owner.notifyDataSetChanged();
    }

    @Override
    public final void onItemsAdded(int position, Collection items) {
        owner.notifyItemRangeInserted(position, items.size());
    }
}
