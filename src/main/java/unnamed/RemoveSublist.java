/*
 * List operation that removes count consecutive elements starting at start. prepare checks that
 * the range fits, canApply removes it through a subList view and keeps a copy, and commit and
 * notifyListener report that copy at start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RemoveSublist<ItemType> implements ListOperation<ItemType> {
    private final ListEditor<ItemType> list;
    private final int start, count;
    private ArrayList<ItemType> removed;

    public RemoveSublist(ListEditor<ItemType> list, int start, int count) {
        this.list = list;
        this.start = start;
        this.count = count;
    }

    @Override
    public final void prepare() {
        if (start < 0) {
            throw new IndexOutOfBoundsException();
        }

        // The end may equal the size; with size 5, start 2 and count 3 pass and remove indices 2,
        // 3 and 4.
        if (start + count > list.getItems().size()) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void notifyListener(ListChangeListener<ItemType> listener) {
        listener.onItemsRemoved(start, removed);
    }

    @Override
    public final boolean canApply() {
        if (count == 0) {
            return false;
        }

        List<ItemType> current = list.getItems().subList(start, start + count);

        // Copied before clear, because the view is emptied and clearing it removes the range from
        // the backing list.
        removed = new ArrayList<>(current);
        current.clear();

        return true;
    }

    @Override
    public final void commit() {
        list.onRangeRemoved(start, removed);
    }
}
