/*
 * Concatenates several sections into one flat item list, with items mirroring the sections' items
 * in order. Each section gets a SectionObserverForwarder that shifts the section's changes by
 * offsetOf and applies them through insertItems and removeItems, which also notify this adapter's
 * observers. setSections keeps the unchanged leading sections and replaces the rest. It keeps the
 * lifecycle observers and any header and footer composites already built in step with the section
 * list. The trailing section only supplies the item count and is handed to the position listener
 * set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SectionedAdapter implements ImpressionAdapter {
    /**
     * The flat list; it stays in step only if every change goes through insertItems, removeItems
     * or a forwarder.
     */
    final ArrayList<ListItem2> items = new ArrayList<>();
    private final ArrayList<ImpressionAdapter> sections = new ArrayList<>();
    /**
     * Each section's forwarder, kept so that it can be unregistered when the section is dropped.
     */
    private final HashMap<ImpressionAdapter, SectionObserverForwarder> sectionObservers = new HashMap<>();
    final ObserverList observers = new ObserverList();
    /**
     * Holds the layout helpers of the current sections as strong observers, and is itself returned
     * as this adapter's layout helper.
     */
    private final ObserverSet groupCallbacks = new ObserverSet();
    private final KeyedListenerSet listeners = new KeyedListenerSet();
    private ImpressionAdapter trailingSection;
    private CompositeViewHolderFactory headerFactory;
    private CompositeViewHolderFactory footerFactory;

    @Override
    public final int size() {
        return items.size();
    }

    /**
     * Sums the sizes of the sections before the target, matched by identity, or returns -1 when
     * the target is absent. Example: sizes 2, 5 and 3 give the third section an offset of 7.
     */
    final int offsetOf(ImpressionAdapter adapter1) {
        int i;
        Iterator iterator;
        i = 0;
        boolean flag = false;
        iterator = sections.iterator();
        int j;
        do {
            if (!iterator.hasNext()) {
                break;
            }
            ImpressionAdapter adapter2 = (ImpressionAdapter)iterator.next();
            if (adapter2 == adapter1) {
                flag = true;
                break;
            }
            j = adapter2.size();
            i = j + i;
        } while(true);
        if (!flag) {
            i = -1;
        }
        return i;
    }

    /**
     * A zero count sends no notification.
     */
    final void removeItems(int index, int count) {
        if (count != 0) {
            items.subList(index, index + count).clear();
            observers.onItemsRemoved(index, count);
        }
    }

    final void insertItems(int index, List<ListItem2> list) {
        // The index must lie between 0 and the current size, or addAll throws.
        items.addAll(index, list);
        observers.onItemsInserted(index, list);
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener onpositionchangedlistener) {
        listeners.addListener(onpositionchangedlistener);
    }

    @Override
    public final void addListener(ItemChangeListener listchangelistener) {
        observers.addListener(listchangelistener);
    }

    @Override
    public final List<ListItem2> getItems() {
        // Returns a copy, so callers cannot change items and later changes do not show up in it.
        return new ArrayList<>(items);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener onpositionchangedlistener) {
        listeners.removeListener(onpositionchangedlistener);
    }

    @Override
    public final void removeListener(ItemChangeListener listchangelistener) {
        observers.removeListener(listchangelistener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        // The composite is built lazily from the current sections. After that, setSections adds
        // and removes factories on it, so it stays in step without a rebuild.
        if (headerFactory == null) {
            headerFactory = new CompositeViewHolderFactory();
            for (
                Iterator iterator = sections.iterator(); iterator.hasNext();
            ) {
                headerFactory.addFactory(((ImpressionAdapter) iterator.next()).getViewHolderFactory());
            }
        }
        return headerFactory;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        if (footerFactory == null) {
            footerFactory = new CompositeViewHolderFactory();
            for (
                Iterator iterator = sections.iterator(); iterator.hasNext();) {
                footerFactory.addFactory(((ImpressionAdapter) iterator.next()).getFooterFactory());
            }
        }
        return this.footerFactory;
    }

    @Override
    public final int getItemCount() {
        if (trailingSection == null) {
            // With no trailing section the count is BannerSlot.DEFAULT, the same value
            // EmptySection reports.
            return BannerSlot.DEFAULT;
        } else {
            return trailingSection.getItemCount();
        }
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return groupCallbacks;
    }

    /**
     * Example: old sections [A, B, C] and new [A, X, D], where X's items differ from B's. The kept
     * prefix ends at index 1, B and C are removed, and X and D are appended. A kept section stays
     * as the old object even when the new list holds a different one with equal items.
     */
    public final void setSections(List<ImpressionAdapter> list, ImpressionAdapter listwrapperadapter1) {
        int j = Math.min(sections.size(), list.size());
        int k;
        // keep the leading sections whose items are unchanged
        for (k = 0; k < j && sections.get(k).getItems().equals(list.get(k).getItems()); k++) {
        }
        int removeCount = sections.size() - k;
        for (int i = 0; i < removeCount; i++) {
            // Always takes index k, because each removal shifts the next section down into k.
            ImpressionAdapter adapter1 = sections.get(k);
            // The offset is computed while the section is still in the list, before it is removed.
            int offset = offsetOf(adapter1);
            if (sections.remove(adapter1)) {
                groupCallbacks.strongObservers.remove(adapter1.getLayoutHelper());
                if (headerFactory != null) {
                    headerFactory.removeFactory(adapter1.getViewHolderFactory());
                }
                if (footerFactory != null) {
                    footerFactory.removeFactory(adapter1.getFooterFactory());
                }
                removeItems(offset, adapter1.size());
                // Unregistering the forwarder stops the dropped section from editing items any
                // further.
                adapter1.removeListener(sectionObservers.remove(adapter1));
            }
        }

        for (; k < list.size(); k++) {
            ImpressionAdapter listwrapperadapter = list.get(k);
            // New sections are appended, so their items start at the current end of items.
            int i = items.size();
            int sectionCount = sections.size();
            if (i < 0 || sectionCount < 0)
            {
                throw new IllegalArgumentException("Unknown section");
            }
            sections.add(listwrapperadapter);
            ObserverSet groupobserver = groupCallbacks;
            FeedLifecycleListener structobservercallback1 = listwrapperadapter.getLayoutHelper();
            groupobserver.addStrongObserver(structobservercallback1);
            if (headerFactory != null) {
                headerFactory.addFactory(listwrapperadapter.getViewHolderFactory());
            }
            if (footerFactory != null) {
                footerFactory.addFactory(listwrapperadapter.getFooterFactory());
            }
            insertItems(i, listwrapperadapter.getItems());
            // The forwarder is created only after the section's items are in place; its
            // constructor registers it on the section.
            SectionObserverForwarder listchangeforwarder = new SectionObserverForwarder(this, listwrapperadapter, (byte) 0);
            sectionObservers.put(listwrapperadapter, listchangeforwarder);
        }
        // The trailing section is replaced on every call, even when no section changed.
        trailingSection = listwrapperadapter1;
        listeners.setSection(trailingSection);
    }
}
