/*
 * Tracks which items of a FeedSource are more than 33 percent visible. It observes the source for
 * list edits and each item's visibility tracker for percentage changes. The items list mirrors the
 * source order, so range edits can be applied by index, and activeItems holds the visible subset.
 * Each edit sets dirty when the active set really changes, then calls notifyListeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class SelectedItemTracker
    implements PercentageListener, DataObserver
{
    HashSet<ListItem> activeItems;
    private final ArrayList<ListItem> items = new ArrayList();
    private final HashSet<SelectionChangeListener> listeners = new HashSet();
    private FeedSource source;
    private boolean dirty;
    private boolean hasActive;

    public SelectedItemTracker()
    {
        activeItems = new HashSet();
        hasActive = false;
    }

    public final void setSource(FeedSource feedsource)
    {
        // Assigning the same source again does nothing, so the items are not reloaded.
        if(feedsource != source) {
            if(source != null)
                source.removeObserver(this);
            source = feedsource;
            if(source != null)
                source.addObserver(this);
            if(source == null)
                setItems(Collections.emptyList());
            else
                setItems(source.getItems());
        }
    }

    private void setItems(List<ListItem> list) {
        for (ListItem item : items)
            item.visibilityTracker.removeListener(this);
        items.clear();
        HashSet<ListItem> hashset = new HashSet();
        items.addAll(list);
        for (ListItem item : items) {
            item.visibilityTracker.addListener(this);
            // items more than a third visible count as active
            if (item.visibilityTracker.getPercentage() > 33)
                hashset.add(item);
        }
        // The new set replaces the old one and sets dirty only when the contents differ; an equal
        // set keeps the old instance.
        if(activeItems.size() != hashset.size() || !activeItems.containsAll(hashset)) {
            activeItems = hashset;
            dirty = true;
        }
        notifyListeners();
    }

    @Override
    public final void onPercentageChanged(ListItem listitem, int i) {
        // HashSet add and remove return whether the set changed, so a 40 percent update for an
        // item that is already active leaves dirty unchanged.
        if(i > 33)
            dirty |= activeItems.add(listitem);
        else
            dirty |= activeItems.remove(listitem);
        notifyListeners();
    }

    @Override
    public final void onItemsInserted(int i, List<ListItem> list) {
        items.addAll(i, list);
        for (ListItem item : list) {
            item.visibilityTracker.addListener(this);
            if (item.visibilityTracker.getPercentage() > 33) {
                activeItems.add(item);
                dirty = true;
            }
        }
        notifyListeners();
    }

    @Override
    public final void onItemsRemoved(int i, int j) {
        int k = i + j;
        // The subList view covers positions i to i+j-1, and clearing it removes that range from
        // items; for example, i=2 and j=3 removes positions 2 to 4.
        List<ListItem> list = items.subList(i, k);
        for (ListItem item : list) {
            item.visibilityTracker.removeListener(this);
            dirty |= activeItems.remove(item);
        }
        list.clear();
        notifyListeners();
    }

    @Override
    public final void onItemsChanged(int i, List<ListItem> list) {
        // Treats the change as replacing list.size() items starting at i: the old items are
        // detached and dropped, then the new ones are inserted and attached.
        int j = list.size();
        int k = i + j;
        List<ListItem> list1 = items.subList(i, k);
        for (ListItem item : list1) {
            item.visibilityTracker.removeListener(this);
            dirty |= activeItems.remove(item);
        }
        list1.clear();
        items.addAll(i, list);
        for (ListItem item : list) {
            item.visibilityTracker.addListener(this);
            if (item.visibilityTracker.getPercentage() > 33) {
                activeItems.add(item);
                dirty = true;
            }
        }
        notifyListeners();
    }

    private void notifyListeners() {
        boolean flag;
        if (!activeItems.isEmpty())
            flag = true;
        else
            flag = false;
        // Listeners can be called twice in one pass: once when the set turns empty or non-empty,
        // and again when dirty is set; for example, the first item reaching 50 percent triggers
        // both calls.
        if(flag != hasActive) {
            hasActive = flag;
            for (SelectionChangeListener listener : listeners)
                listener.onChanged();
        }
        if(dirty) {
            dirty = false;
            for (SelectionChangeListener listener : listeners)
                listener.onChanged();
        }
    }

    public final void addListener(SelectionChangeListener listener)
    {
        listeners.add(listener);
    }

}
