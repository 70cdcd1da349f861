/*
 * Listens to the hub's count item set and adds every item it sees to its own set, which is never
 * emptied, so items removed later still count. It posts the new count each time that total
 * changes. It posts FirstSourceAddedEvent once, the first time the live collection is non-empty.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

final class PageCountTracker implements ItemSetListener {
    private boolean notifiedNonEmpty;
    final PageStateHub owner;
    private int lastSize;
    private HashSet<ContentSource> pages;

    PageCountTracker(PageStateHub pageStateHub) {
        this.owner = pageStateHub;
        this.pages = new HashSet<>();
        this.lastSize = 0;
    }

    @Override
    public final void update() {
        Collection unmodifiableCollection = Collections.unmodifiableCollection(owner.host.items);
        this.pages.addAll(unmodifiableCollection);
        int size = this.pages.size();
        if (size != this.lastSize) {
            this.lastSize = size;
            EventBus.post(new SourceCountChangedEvent(this.lastSize));
        }
        if (!unmodifiableCollection.isEmpty() && !this.notifiedNonEmpty) {
            this.notifiedNonEmpty = true;
            EventBus.post(new FirstSourceAddedEvent());
        }
    }
}
