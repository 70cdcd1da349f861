/*
 * Ignores the index, count and list it receives. On every insert, removal or replacement it asks
 * the ListWrapperAdapter to recompute its empty state.
 */
package unnamed;

import java.util.List;

final class SectionObserverAdapter implements ItemChangeListener {
    final ListWrapperAdapter adapter;

    private SectionObserverAdapter(ListWrapperAdapter _adapter) {
        adapter = _adapter;
    }

    SectionObserverAdapter(ListWrapperAdapter _adapter, byte b) {
        this(_adapter);
    }

    @Override
    public final void onItemsInserted(int index, List<ListItem2> list) {
        adapter.updateEmptyState();
    }

    @Override
    public final void onItemsRemoved(int index, int count) {
        adapter.updateEmptyState();
    }

    @Override
    public final void onItemsReplaced(int index, List<ListItem2> list) {
        adapter.updateEmptyState();
    }
}
