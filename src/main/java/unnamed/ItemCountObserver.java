/*
 * Watches the page tracker's active items and adds every item ever active to a set. It posts a
 * SeenItemCountEvent when the set's size changes, and one FirstItemVisibleEvent the first time any
 * item is active.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

final class ItemCountObserver
    implements SelectionChangeListener
{

    private ItemCountObserver(PageController3 _pcb)
    {
        controller = _pcb;
        seenItems = new HashSet();
        lastCount = 0;
    }

    ItemCountObserver(PageController3 _pcb, byte byte0)
    {
        this(_pcb);
    }

    @Override
    public final void onChanged()
    {
        Collection collection = Collections.unmodifiableCollection(controller.pageTracker.activeItems);
        // Items are never removed from the set, so active {a,b} followed by active {b,c} gives a
        // count of 3.
        seenItems.addAll(collection);
        int oldisize = ((HashSet) (seenItems)).size();
        if(oldisize != lastCount) {
            lastCount = ((int) (oldisize));
            EventBus.post(new SeenItemCountEvent(((int) (oldisize))));
        }
        if(!collection.isEmpty() && !started) {
            started = ((boolean) (true));
            EventBus.post(new FirstItemVisibleEvent());
        }
    }

    final PageController3 controller;
    private HashSet<ListItem> seenItems;
    private int lastCount;
    private boolean started;
}
