/*
 * Keeps a job for each download item and a set of pending items, and registers an event subscriber
 * bound to this tracker when constructed.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DownloadTracker2 {
    public final Map<DownloadItem, DownloadJob> jobsByItem = new HashMap<>();
    public final Set<DownloadItem> pendingItems = new HashSet<>();

    public DownloadTracker2() {
        EventBus.register(new DownloadEventSubscriber(this, (byte) 0));
    }

    /**
     * Only the pending set is emptied; the item-to-job map keeps its entries.
     */
    public final void clearPendingItems() {
        this.pendingItems.clear();
    }
}
