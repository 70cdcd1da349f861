package unnamed;

import java.util.List;

/**
 * Forwards list changes to the owning adapter. The counts come from the list size, so three items
 * removed at index 5 notify positions 5 to 7.
 */
final class ItemListObserver implements ItemChangeListener {
    final ItemAdapter owner;

    private ItemListObserver(ItemAdapter itemAdapter) {
        this.owner = itemAdapter;
    }

    ItemListObserver(ItemAdapter itemAdapter, byte b) {
        this(itemAdapter);
    }

    @Override
    public final void onItemsChanged(int i, int i2) {
        this.owner.notifyItemRangeChanged(i, i2);
    }

    @Override
    public final void onItemsInserted(int i, List<ListItem> list) {
        ItemAdapter itemAdapter = this.owner;
        int size = list.size();
        itemAdapter.notifyItemRangeInserted(i, size);
    }

    @Override
    public final void onItemsRemoved(int i, List<ListItem> list) {
        ItemAdapter itemAdapter = this.owner;
        int size = list.size();
        itemAdapter.observable.notifyItemRangeRemoved(i, size);
    }
}
