/*
 * Mirrors the wrapped feed's changes into the owner's merged items and places ad cards among them.
 * Ad slots come from the page source's SlotSelector, which is re-read each time the page source
 * reports a change. Insertions at the start or end of an in-sync list ask the selector which slots
 * to fill and have the card manager create the cards. Other edits map source positions to merged
 * positions with findIndex and mark the layout out of sync, after which positions are found by
 * walking items.
 */
package unnamed;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ListChangeHandler implements ItemChangeListener {
    /**
     * Set by mid-list edits; findIndex then walks items instead of computing from the selector. It
     * is cleared only when a removal empties the source.
     */
    private boolean awaitingSync;
    /**
     * Set when the page source hands out a different selector object; like awaitingSync, it is
     * cleared only when the source is emptied.
     */
    private boolean cacheChanged;
    private final Updatable pageListener;
    private SlotSelector<List<SourceKey>> pageCache;
    private final AdGroupBase pageSource;
    final CardFeedAdapter owner;

    ListChangeHandler(CardFeedAdapter feedAdapter, final AdGroupBase pageSource) {
        owner = feedAdapter;
        pageListener = new Updatable() {
            @Override
            public final void onChanged() {
                ListChangeHandler.this.refreshCache();
            }
        };
        this.pageSource = pageSource;
        refreshCache();
        AdGroupBase source = this.pageSource;
        Updatable listener = this.pageListener;
        // Only the first listener to join makes the page source refresh.
        if (source.listeners.isEmpty()) {
            source.onRefresh();
        }
        source.listeners.add(listener);
    }

    // Maps a position in the source list to a position in items, which also holds the ads.
    private int findIndex(int index, boolean stopAtAd) {
        int slotIndex = 0;
        int result;
        // Computed path. For example, modulus 5, current 0, baseIndex 1 and slots {2} at index 7
        // give remaining 8, count 7, plus 1 full period, plus 1 for slot 2 in the 3-position tail,
        // which is 9.
        if (!awaitingSync && pageCache != null && !cacheChanged) {
            SlotSelector<List<SourceKey>> selector = pageCache;
            int offset = selector.current;
            if (index <= selector.current && selector.current != 0) {
                offset = index + 1;
            }
            int remaining = index - offset + 1;
            int count = selector.baseIndex == 0
                    && selector.slots.containsKey(Integer.valueOf(selector.modulus - selector.current)) ? index + 1 : index;
            for (int k = 1; k < offset; k++) {
                int slot = selector.modulus - selector.current + k;
                if (selector.slots.containsKey(slot)) {
                    count++;
                }
            }
            result = count + remaining / selector.modulus * selector.slots.size()
                    - (remaining / selector.modulus > 0 && selector.slots.containsKey(Integer.valueOf(selector.modulus))
                    && remaining % selector.modulus == 0 ? 1 : 0);
            int tail = remaining % selector.modulus;
            for (; slotIndex < tail; slotIndex++) {
                if (selector.slots.containsKey(slotIndex)) {
                    result++;
                }
            }
        } else {
            // Walking path: the bound grows by one per card passed, so the walk stops on the
            // index-th source item. For example, items S,C,S,S at index 2 give 3.
            int adsSeen = 0;
            for (result = 0; result < index + adsSeen; result++) {
                if (owner.items.get(result) instanceof Card) {
                    adsSeen++;
                }
            }
            // Unless told to stop at ads, cards sitting at that position are skipped so the result
            // lands on a source item.
            if (!stopAtAd) {
                for (; owner.items.get(result) instanceof Card; result++) {}
            }
        }
        return result;
    }

    /**
     * Removes and returns all entries only when every one is a card; if any source item remains,
     * nothing is touched.
     */
    private List<Card> extractAds() {
        for (ListItem2 item : owner.items) {
            if (!(item instanceof Card)) {
                return Collections.emptyList();
            }
        }
        List<Card> removed = new ArrayList<>(owner.items.size());
        while (!owner.items.isEmpty()) {
            removed.add((Card) owner.items.remove(0));
        }
        return removed;
    }

    /**
     * A different selector object sets cacheChanged, which keeps findIndex on the walking path.
     */
    final void refreshCache() {
        SlotSelector<List<SourceKey>> oldCache = pageCache;
        pageCache = pageSource.getSelector();
        if (oldCache != null && oldCache != pageCache) {
            cacheChanged = true;
        }
    }

    @Override
    public final void onItemsRemoved(int index, int count) {
        int j;
        int iteration = 0;
        // If the removal covers every source item, the selector phase resets, both flags clear and
        // removal starts at 0.
        if (owner.items.size() == owner.adCount + count) {
            if (pageCache != null) {
                pageCache.current = 0;
                pageCache.step = 0;
            }
            j = 0;
            cacheChanged = false;
            awaitingSync = false;
        } else {
            awaitingSync = true;
            j = findIndex(index, true);
        }
        List<Card> ads = new ArrayList<>();
        // The bound grows with each card met, so count source items plus the cards among them are
        // removed from j. For example, S,C,S with count 2 removes all three.
        while (iteration < ads.size() + count) {
            ListItem2 item = owner.items.get(j);
            owner.items.remove(j);
            if (item instanceof Card) {
                ads.add((Card) item);
            }
            iteration++;
        }
        // If at most two entries remain and all are cards, they are removed as well.
        if (owner.items.size() <= 2) {
            ads.addAll(extractAds());
        }
        // The card count and card manager both account for every card removed, including ones
        // taken by extractAds.
        owner.adCount -= ads.size();
        owner.adapterData.removeCards(ads);
        owner.notifier.onItemsRemoved(j, ads.size() + count);
    }

    @Override
    public final void onItemsInserted(int index, List<ListItem2> items) {
        int adPosition = 1;
        int insertAt;
        List ads;
        int adsBefore;
        // Mid-list insertions, or any without a selector, place no ads and use the position
        // mapping; when a selector exists, the layout is marked out of sync.
        if (owner.items.size() != owner.adCount + index && index != 0 || pageCache == null) {
            insertAt = findIndex(index, true);
            ads = Collections.emptyList();
            if (pageCache != null) {
                awaitingSync = true;
            }
            adsBefore = 0;
        } else if (owner.items.isEmpty()) {
            SlotSelector<List<SourceKey>> selector = pageCache;
            int length = items.size();
            // On the first fill, step is the batch length within the period: length 12 with
            // modulus 5 gives 2, and length 10 gives 5.
            selector.step = length % selector.modulus == 0 ? selector.modulus : length % selector.modulus;
            ArrayList adKeys = new ArrayList<>();
            int leading;
            // With baseIndex 0, a slot at the period's end places an ad at 0, ahead of the first
            // item.
            if (selector.baseIndex == 0 && selector.slots.containsKey(selector.modulus)) {
                adKeys.add(SlotSelector.pair(0, selector.slots.get(Integer.valueOf(selector.modulus))));
                leading = 1;
            } else {
                leading = 0;
            }
            adKeys.addAll(selector.select(0, 1, length - selector.startIndex, leading));
            insertAt = 0;
            ads = adKeys;
            adsBefore = 0;
        } else if (index == 0) {
            SlotSelector<List<SourceKey>> selector = pageCache;
            int length = items.size();
            // On a prepend, current advances by the batch length modulo the period. For example, 1
            // plus 7 with modulus 5 gives 3, so the first slot is (5-3)%5-1 = 1 before baseIndex
            // is added.
            selector.current = (selector.current + length) % selector.modulus;
            int firstSlot;
            if (selector.current == 0) {
                firstSlot = selector.modulus;
            } else {
                firstSlot = (selector.modulus - selector.current) % selector.modulus;
            }
            firstSlot--;
            int from = firstSlot + selector.baseIndex;
            int base = selector.baseIndex;
            length--;
            ads = selector.select(from, base, length + selector.baseIndex, 0);
            adsBefore = ads.size();
            insertAt = 0;
        } else {
            // An append goes after every entry; step moves on by the batch length as on the first
            // fill, and ranks continue after the existing cards.
            insertAt = owner.items.size();
            SlotSelector<List<SourceKey>> selector = pageCache;
            int length = items.size();
            int oldStep = selector.step;
            selector.step = (selector.step + length) % selector.modulus == 0
                    ? selector.modulus : (selector.step + length) % selector.modulus;
            ads = selector.select(oldStep - selector.startIndex, 1 - selector.startIndex,
                    length - selector.startIndex, insertAt);
            adPosition = owner.adCount + 1;
            adsBefore = 0;
        }
        // Source items go in first; each ad is then inserted at the position its pair names.
        owner.items.addAll(insertAt, items);
        Iterator iterator = ads.iterator();
        int added = 0;
        int rank = adPosition;
        while (iterator.hasNext()) {
            Pair entry = (Pair) iterator.next();
            // addCard may return null; such slots are skipped but rank still advances, so ranks
            // follow slots rather than cards.
            Card ad = owner.adapterData.addCard(adPosition, rank, adsBefore, (List) entry.second, null);
            rank++;
            if (ad != null) {
                owner.items.add(((Integer) entry.first).intValue(), ad);
                added++;
            }
        }
        owner.adCount += added;
        // One notice spans the new source items plus the cards actually added.
        owner.notifier.onItemsInserted(insertAt, owner.items.subList(insertAt, items.size() + insertAt + added));
    }

    @Override
    public final void onItemsReplaced(int index, List<ListItem2> list) {
        // Writing starts at the first source item at or after the mapped position and steps over
        // cards, so cards keep their places; the notice runs through the last replaced item.
        int start = findIndex(index, false);
        int position = start;
        int next = 0;
        while (next < list.size()) {
            if (!(owner.items.get(position) instanceof Card)) {
                owner.items.set(position, list.get(next));
                next++;
            }
            position++;
        }
        owner.notifier.onItemsReplaced(start, owner.items.subList(start, position));
    }
}
