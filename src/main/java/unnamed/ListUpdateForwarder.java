/*
 * Turns observable-list callbacks into item-listener notifications on ContentFeedController's
 * listeners while the controller is resumed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class ListUpdateForwarder implements ListObserver {
    final ContentFeedController owner;

    ListUpdateForwarder(ContentFeedController owner, byte b) {
        this(owner);
    }

    private ListUpdateForwarder(ContentFeedController owner) {
        this.owner = owner;
    }

    @Override
    public final void onInserted(int index, Object item) {
        // A single inserted item is reported as a change at that index, not as an insertion.
        this.owner.listeners.notifyItemsChanged(index, Collections.singletonList((ListItem2) item));
    }

    @Override
    public final void onItemsRemoved(int position, Collection items) {
        this.owner.listeners.notifyItemsRemoved(position, items.size());
    }

    @Override
    public final void onChanged(Collection oldValue, Collection newValue) {
        // A whole-list change becomes removal of all old rows followed by insertion of the new
        // ones at 0; for example, 4 old and 2 new items give remove(0, 4) and then insert(0, the 2
        // items).
        this.owner.listeners.notifyItemsRemoved(0, oldValue.size());
        this.owner.listeners.notifyItemsInserted(0, new ArrayList(newValue));
    }

    @Override
    public final void onItemsAdded(int position, Collection items) {
        // The added items are copied into a new list before being passed on.
        this.owner.listeners.notifyItemsInserted(position, new ArrayList(items));
    }
}
