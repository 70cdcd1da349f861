/*
 * Relays item changes from the SwappableSection's current section to the SwappableSection's own
 * observers with unchanged indexes. This works because the swappable exposes the current section's
 * items at the same positions.
 */
package unnamed;

import java.util.List;

final class SectionItemObserver implements ItemChangeListener {
    final SwappableSection swappable;

    private SectionItemObserver(SwappableSection _swappable) {
        swappable = _swappable;
    }

    SectionItemObserver(SwappableSection _swappable, byte b) {
        this(_swappable);
    }

    @Override
    public final void onItemsRemoved(int i, int j) {
        swappable.observers.onItemsRemoved(i, j);
    }

    @Override
    public final void onItemsInserted(int i, List<ListItem2> list) {
        swappable.observers.onItemsInserted(i, list);
    }

    @Override
    public final void onItemsReplaced(int i, List<ListItem2> list) {
        swappable.observers.onItemsReplaced(i, list);
    }
}
