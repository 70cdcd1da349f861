package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors the base section's changes into PinnedSectionAdapter: the visible list is rebuilt from
 * the base items with each enabled entry at its position (while the list is long enough), and the
 * adapter's listeners hear the old rows removed and the new ones inserted.
 */
final class SectionEntryListener implements ItemChangeListener {
    private final PinnedSectionAdapter adapter;
    private final ImpressionAdapter base;

    SectionEntryListener(PinnedSectionAdapter adapter, ImpressionAdapter base, byte b) {
        this.adapter = adapter;
        this.base = base;
    }

    @Override
    public final void onItemsRemoved(int position, int count) {
        rebuild();
    }

    @Override
    public final void onItemsInserted(int position, List<ListItem2> items) {
        rebuild();
    }

    @Override
    public final void onItemsReplaced(int position, List<ListItem2> items) {
        rebuild();
    }

    private void rebuild() {
        List<ListItem2> items = new ArrayList<>(base.getItems());
        int shown = 0;
        for (SectionEntry entry : adapter.entries) {
            int index = entry.position + shown;
            entry.visible = entry.enabled && index <= items.size();
            if (entry.visible) {
                items.add(index, entry.item);
                shown++;
            }
        }
        int oldSize = adapter.visibleItems.size();
        adapter.visibleItems.clear();
        adapter.observers.onItemsRemoved(0, oldSize);
        adapter.visibleItems.addAll(items);
        adapter.observers.onItemsInserted(0, new ArrayList<>(items));
    }
}
