/*
 * Maps one section's item changes into the SectionedAdapter's flat list by adding the section's
 * current offset. The constructor registers the forwarder on the section, so creating one is
 * enough to start forwarding.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class SectionObserverForwarder implements ItemChangeListener {
    final ImpressionAdapter section;
    final SectionedAdapter adapter;

    private SectionObserverForwarder(SectionedAdapter _adapter, ImpressionAdapter _section) {
        adapter = _adapter;
        section = _section;
        section.addListener(this);
    }

    SectionObserverForwarder(SectionedAdapter _adapter, ImpressionAdapter _section, byte b) {
        this(_adapter, _section);
    }

    @Override
    public final void onItemsRemoved(int i, int j) {
        // The offset is looked up for each event, so it reflects size changes in earlier sections.
        // Example: if earlier sections hold 3 and 4 items, a removal at index 1 removes flat index
        // 8.
        adapter.removeItems(adapter.offsetOf(section) + i, j);
    }

    @Override
    public final void onItemsInserted(int i, List<ListItem2> list) {
        adapter.insertItems(adapter.offsetOf(section) + i, list);
    }

    @Override
    public final void onItemsReplaced(int i, List<ListItem2> list) {
        int j = adapter.offsetOf(section) + i;
        for (
            Iterator iterator = list.iterator(); iterator.hasNext();) {
            ListItem2 listitem = (ListItem2) iterator.next();
            // Each replacement is written straight into the adapter's items, one element per
            // index. Observers are then notified once, starting at the original index.
            adapter.items.set(j, listitem);
            j++;

        }
        adapter.observers.onItemsReplaced(adapter.offsetOf(section) + i, list);
    }
}
