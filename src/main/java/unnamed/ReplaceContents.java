/*
 * List operation that swaps the whole contents for a new collection. canApply skips the change
 * when the current list already equals the new contents, and otherwise snapshots the old items
 * before replacing them. commit reports the change as a removal of every old item at 0 followed by
 * an addition of the new size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ReplaceContents<ItemType> implements ListOperation<ItemType> {
    private final ListEditor<ItemType> list;
    private final Collection<? extends ItemType> contents;
    private ArrayList<ItemType> previous;

    public ReplaceContents(ListEditor<ItemType> list, Collection<? extends ItemType> contents) {
        this.list = list;
        this.contents = contents;
    }

    @Override
    public final void prepare() {
        // It is always valid to replace contents.
    }

    @Override
    public final void notifyListener(ListChangeListener<ItemType> listener) {
        // Receives the snapshot of the old items and the live list, not a copy.
        listener.onChanged(previous, list.getItems());
    }

    @Override
    public final boolean canApply() {
        List<ItemType> current = list.getItems();

        if (current.equals(contents)) {
            return false;
        }

        // The snapshot is needed because clear would otherwise lose the old items before commit
        // reports them.
        previous = new ArrayList<>(current);
        current.clear();
        current.addAll(contents);

        return true;
    }

    @Override
    public final void commit() {
        list.onRangeRemoved(0, previous);
        list.onRangeAdded(0, list.getItems().size());
    }
}
