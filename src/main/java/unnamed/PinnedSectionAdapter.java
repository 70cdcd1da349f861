/*
 * Wraps a base section and adds pinned entries that can be shown or hidden at fixed positions.
 * visibleItems starts as a copy of the base items and receives the item of each visible entry. An
 * entry's index in that list is its own position plus the number of visible entries ahead of it in
 * entries. Each insert into or removal from visibleItems is reported to observers with a matching
 * event. Header holders come from the base factory first and then from the one passed in; no
 * footer factory is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PinnedSectionAdapter implements ImpressionAdapter {
    /**
     * Holds every added entry, re-sorted after each add by SectionEntry's own ordering. Hidden
     * entries stay here with visible set to false.
     */
    final List<SectionEntry> entries = new ArrayList<>();
    /**
     * The list this adapter exposes: the base items plus the items of visible entries.
     */
    final List<ListItem2> visibleItems = new ArrayList<>();
    final ObserverList observers = new ObserverList();
    private final CompositeViewHolderFactory headerFactories;
    private final CompositeViewHolderFactory footerFactories;
    private final ImpressionAdapter baseSection;

    public PinnedSectionAdapter(ImpressionAdapter baseSection_, ViewHolderFactory headerFactory) {
        baseSection = baseSection_;
        CompositeViewHolderFactory compositeviewholderfactory = new CompositeViewHolderFactory();
        headerFactories = compositeviewholderfactory;
        headerFactories.addFactory(baseSection.getViewHolderFactory());
        headerFactories.addFactory(headerFactory);
        footerFactories = null;
        // Base items are copied only when the base reports a non-empty size.
        if (baseSection.size() > 0)
        {
            visibleItems.addAll(baseSection.getItems());
        }
        baseSection.addListener(new SectionEntryListener(this, baseSection, (byte) 0));
    }

    private void showEntry(SectionEntry sectionentry) {
        int i = positionOf(sectionentry);
        // The item is inserted only while its computed index is at most the list size, where an
        // index equal to the size appends. A larger index leaves the entry hidden and sends no
        // event.
        if (!sectionentry.visible && visibleItems.size() >= i)
        {
            sectionentry.visible = true;
            visibleItems.add(i, sectionentry.item);
            observers.onItemsInserted(i, Collections.singletonList(sectionentry.item));
        }
    }

    /**
     * Gives the entry's index in visibleItems: its stored position plus one for each visible entry
     * ahead of it in entries. The entry's own visibility is never counted. Example: entries A
     * (position 2, visible) and B (position 5) give B the index 6. An entry not found in entries
     * returns its bare position.
     */
    private int positionOf(SectionEntry sectionentry) {
        int i;
        Iterator iterator;
        i = 0;
        iterator = entries.iterator();

        do {
            if (!iterator.hasNext()) {
                break;
            }
            SectionEntry sectionentry1 = (SectionEntry) iterator.next();
            if (sectionentry1 == sectionentry) {
                return sectionentry1.position + i;
            }
            if (sectionentry1.visible) {
                i++;
            }
        } while(true);

        return sectionentry.position;
    }

    /**
     * Static bridge to the private showEntry for callers outside this class.
     */
    static void showEntry(PinnedSectionAdapter adapter, SectionEntry sectionentry) {
        adapter.showEntry(sectionentry);
    }

    final void hideEntry(SectionEntry sectionentry) {
        // Only visible entries are removed, so hiding an entry twice sends a single removal event.
        if (sectionentry.visible)
        {
            int i = positionOf(sectionentry);
            sectionentry.visible = false;
            visibleItems.remove(i);
            observers.onItemsRemoved(i, 1);
        }
    }

    @Override
    public final int size() {
        return visibleItems.size();
    }

    /**
     * Sorts entries after the add so that positionOf walks them in order. It returns the new
     * entry's id for use with setEntryVisible, and sends no event.
     */
    public final int addEntry(ListItem2 listitem, int i) {
        SectionEntry sectionentry = new SectionEntry(listitem, i);
        entries.add(sectionentry);
        Collections.sort(entries);

        int k = sectionentry.id;
        return k;
    }

    /**
     * Finds the first entry whose id is i and updates its enabled flag, showing or hiding the
     * entry when the flag changes. The search then starts over and ends once that entry's enabled
     * flag already equals flag. An unknown id returns without any effect.
     */
    public final void setEntryVisible(int i, boolean flag) {
        SectionEntry sectionentry;
        do {
            Iterator iterator = entries.iterator();
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                sectionentry = (SectionEntry) iterator.next();
            } while(sectionentry.id != i);

            if (sectionentry.enabled == flag) {
                break;
            }

            sectionentry.enabled = flag;
            if (flag) {
                showEntry(sectionentry);
            } else {
                hideEntry(sectionentry);
            }
        } while(true);
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener onpositionchangedlistener) {
        // Position listeners, the item count and the layout helper all go straight to the base
        // section. Item-change listeners stay here because this list differs from the base's list.
        baseSection.addPositionListener(onpositionchangedlistener);
    }

    @Override
    public final void addListener(ItemChangeListener listchangelistener) {
        observers.addListener(listchangelistener);
    }

    @Override
    public final List<ListItem2> getItems() {
        // A read-only view of the live list, so later shows and hides appear in it.
        Object obj = Collections.unmodifiableList(visibleItems);

        return ((List) (obj));
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener onpositionchangedlistener) {
        baseSection.removePositionListener(onpositionchangedlistener);
    }

    @Override
    public final void removeListener(ItemChangeListener listchangelistener) {
        observers.removeListener(listchangelistener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        if (headerFactories == null) {
            throw new UnsupportedOperationException();
        } else {
            return headerFactories;
        }
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        // footerFactories is set to null in the constructor and never assigned again, so this
        // method always throws UnsupportedOperationException.
        if (footerFactories == null) {
            throw new UnsupportedOperationException();
        } else {
            return footerFactories;
        }
    }

    @Override
    public final int getItemCount() {
        return baseSection.getItemCount();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return baseSection.getLayoutHelper();
    }
}
