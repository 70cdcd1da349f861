/*
 * List operation that removes a single element, chosen by index or by the first element equal to a
 * given object. The index form sets the position at construction and is bounds-checked in prepare.
 * The object form finds the position in canApply. The removed element is kept for commit and for
 * listener notification.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RemoveElement<ItemType> implements ListOperation<ItemType> {
    private final ListEditor<ItemType> list;
    private final Integer index;
    private final Object item;
    /**
     * -1 marks the object form and means the position is not yet known; canApply resolves it.
     */
    private int position = -1;
    private ItemType removed;

    public RemoveElement(ListEditor<ItemType> list, int index) {
        this.list = list;
        this.index = index;
        this.item = null;
        this.position = index;
    }

    public RemoveElement(ListEditor<ItemType> list, Object item) {
        this.list = list;
        this.index = null;
        this.item = item;
    }

    @Override
    public final void prepare() {
        // The object form needs no bounds check, since an absent item just makes canApply report
        // no change.
        if (index == null) {
            return;
        }

        if (position < 0) {
            throw new IndexOutOfBoundsException();
        }

        if (position >= list.getItems().size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void notifyListener(ListChangeListener<ItemType> listener) {
        listener.onItemsRemoved(position, Collections.singletonList(removed));
    }

    @Override
    public final boolean canApply() {
        List<ItemType> current = list.getItems();

        if (position == -1) {
            // indexOf uses equals, so only the first equal element is removed; for [a, b, a],
            // removing a takes index 0.
            position = current.indexOf(item);

            if (position == -1) {
                return false;
            }
        }

        removed = current.remove(position);
        // The removed element is passed to setValue before commit runs.
        list.setValue(removed);

        return true;
    }

    @Override
    public final void commit() {
        list.onRangeRemoved(position, Collections.singletonList(removed));
    }
}
