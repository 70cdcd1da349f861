/*
 * List operation that replaces the element at one index. prepare requires the index to be within
 * the list. canApply stores the old element and writes the new one unless DimensionUtils.equal
 * says they match. commit reports the change as a one-item removal plus a one-item addition at the
 * same index.
 */
package unnamed;

import java.util.Collections;

public final class SetElement<ItemType> implements ListOperation<ItemType> {
    private final ListEditor<ItemType> list;
    private final int index;
    private final ItemType item;
    private ItemType replaced;

    public SetElement(ListEditor<ItemType> list, int index, ItemType item) {
        this.list = list;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void prepare() {
        if (index < 0) {
            throw new IndexOutOfBoundsException();
        }

        if (index >= list.getItems().size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void notifyListener(ListChangeListener<ItemType> listener) {
        listener.onItemSet(index, item);
    }

    @Override
    public final boolean canApply() {
        ItemType previous = list.getItems().get(index);
        // setValue receives the old element before the equality check, so it runs even when
        // canApply then reports no change.
        list.setValue(previous);

        if (DimensionUtils.equal(previous, item)) {
            return false;
        }

        list.getItems().set(index, item);
        // Kept for commit, which reports it as the removed item.
        replaced = previous;

        return true;
    }

    @Override
    public final void commit() {
        list.onRangeRemoved(index, Collections.singletonList(replaced));
        list.onRangeAdded(index, 1);
    }
}
