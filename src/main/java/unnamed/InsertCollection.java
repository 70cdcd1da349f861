/*
 * List operation that inserts a collection, either at a given index or appended when the index is
 * null. prepare validates the index, canApply mutates the list and records the insert position,
 * and commit and notifyListener report that position together with the number of items.
 */
package unnamed;

import java.util.Collection;

public final class InsertCollection<ItemType> implements ListOperation<ItemType> {
    private final ListEditor<ItemType> list;
    private final Integer index;
    private final Collection<? extends ItemType> items;
    /**
     * Set by canApply; it stays -1 until then, so commit and notifyListener are only meaningful
     * afterwards.
     */
    private int position = -1;

    public InsertCollection(ListEditor<ItemType> list, int index, Collection<? extends ItemType> items) {
        this.list = list;
        this.index = index;
        this.items = items;
    }

    public InsertCollection(ListEditor<ItemType> list, Collection<? extends ItemType> items) {
        this.list = list;
        this.index = null;
        this.items = items;
    }

    @Override
    public final void prepare() {
        if (index == null) {
            return;
        }

        if (index < 0) {
            throw new IndexOutOfBoundsException();
        }

        // Index equal to the size is allowed and appends; size 3 accepts 0 to 3.
        if (index > list.getItems().size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void notifyListener(ListChangeListener<ItemType> listener) {
        listener.onItemsAdded(position, items);
    }

    @Override
    public final boolean canApply() {
        // An empty collection changes nothing, so it reports no change.
        if(items.size() == 0) {
            return false;
        }

        // Without an index the items go at the end; with 3 items already present, the position is
        // 3.
        position = (index != null) ? index : list.getItems().size();
        list.getItems().addAll(position, items);

        return true;
    }

    @Override
    public final void commit() {
        list.onRangeAdded(position, items.size());
    }
}
