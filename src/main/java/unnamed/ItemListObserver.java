/*
 * Turns each list change into the matching RecyclerView range notification on the owning adapter.
 */
package unnamed;

import java.util.List;

/**
 * Forwards list changes to the owning adapter.
 */
final class ItemListObserver implements ItemChangeListener {
    final ItemAdapter owner;

    private ItemListObserver(ItemAdapter itemAdapter) {
        this.owner = itemAdapter;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    ItemListObserver(ItemAdapter itemAdapter, byte b) {
        this(itemAdapter);
    }

    @Override
    public final void onItemsRemoved(int i, int i2) {
        // The second argument is already a count and passes straight through.
        this.owner.notifyItemRangeRemoved(i, i2);
    }

    @Override
    public final void onItemsInserted(int i, List<ListItem2> list) {
        ItemAdapter itemAdapter = this.owner;
        int size = list.size();
        itemAdapter.notifyItemRangeInserted(i, size);
    }

    @Override
    public final void onItemsReplaced(int i, List<ListItem2> list) {
        ItemAdapter itemAdapter = this.owner;
        int size = list.size();
        // Example: two items replaced at 3 notify positions 3 and 4 as changed.
        itemAdapter.notifyItemRangeChanged(i, size);
    }
}
