/*
 * Keeps the adapter's list, where ad items are interleaved with content and Marker items, in step
 * with changes to the underlying content list; it translates content positions to list positions
 * by counting the ad items ahead of them. An insert drops every ad from the insertion point on,
 * adds the new items, then asks the current SlotSelector where fresh ads go and obtains them from
 * the ad manager. A removal drops content together with the ads between it, and a change
 * overwrites content items in place. The selector is re-read whenever the resource holder reports
 * a change, and each edit is reported through adapter.notifier.
 */
package unnamed;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

final class AdListUpdater implements DataObserver {

    final FeedAdapter adapter;
    private final PaginatorCallback pageCallback;
    private SlotSelector<List<PlacedAd>> paginator;
    /**
     * Set when the resource holder hands out a different selector after the first one;
     * onItemsChanged then scans the list instead of using the selector's layout. It is cleared
     * only when all content is removed.
     */
    private boolean pagerChanged;

    AdListUpdater(FeedAdapter adapter) {
        this.adapter = adapter;
        this.pageCallback = this::updatePaginator;
        // The selector is read before the listener is added, so this first read never sets
        // pagerChanged.
        updatePaginator();
        adapter.resourceHolder.addListener(pageCallback);
    }

    final void updatePaginator() {
        SlotSelector<List<PlacedAd>> oldPager = paginator;
        paginator = adapter.resourceHolder.getPaginator();
        if (oldPager != null && oldPager != paginator) {
            pagerChanged = true;
        }
    }

    @Override
    public void onItemsInserted(int position, List<ListItem> newItems) {
        boolean changed = false;
        int itemPos = adjustIndex(position, adapter.items);
        // True unless the insertion is an append at the very end; it is merged into
        // adapter.changed only on the non-zero branch.
        changed = itemPos != adapter.items.size();
        // Ads from the insertion point to the end are removed from the highest index down, so each
        // popped index is still valid when it is removed; the selector then places ads for this
        // whole tail again.
        Stack<Integer> adIndexes = new Stack<>();
        for (int i = itemPos; i < adapter.items.size(); ++i) {
            if (adapter.items.get(i) instanceof AbstractAdLoader) {
                adIndexes.push(i);
            }
        }
        if (adIndexes.size() != 0) {
            adapter.changed = true;
            while (!adIndexes.isEmpty()) {
                int i = adIndexes.pop();
                AbstractAdLoader ad = (AbstractAdLoader) adapter.items.get(i);
                adapter.adManager.removeAds(Collections.singletonList(ad));
                adapter.items.remove(ad);
                --adapter.adCount;
                adapter.notifier.notifyRemoved(i, 1);
            }
        }
        adapter.items.addAll(itemPos, newItems);
        adapter.notifier.notifyInserted(itemPos, newItems);
        if (paginator != null) {
            List<Pair<Integer, List<PlacedAd>>> adBatches;
            if (itemPos == 0) {
                paginator.reset();
                int contentCount = countNonMarkers(adapter.items);
                // step stays in 1..modulus: with modulus 5, 12 content items give 2, and 10 give 5
                // rather than 0.
                paginator.step = contentCount % paginator.modulus == 0 ? paginator.modulus :
                        contentCount % paginator.modulus;
                adBatches = new ArrayList<>();
                int firstPageOff = 0;
                // When the selector starts at base 0 and has a slot for a full page, that slot's
                // ads go first at position 0 and the later selection is offset by one.
                if (paginator.baseIndex == 0
                        && paginator.slots.containsKey(paginator.modulus)) {
                    firstPageOff = 1;
                    adBatches.add(SlotSelector.pair(0, paginator.slots.get(paginator.modulus)));
                }
                adBatches.addAll(paginator.select(0, 1, contentCount - paginator.startIndex, firstPageOff));
            } else {
                // Counts only the tail from itemPos, which holds no ads after the removal above,
                // so this is the number of content items to lay ads into.
                int contentCount = countNonMarkers(adapter.items.subList(itemPos,
                        adapter.items.size()));
                // Placement resumes from the previous step. The new step wraps the same way: step
                // 3, modulus 5 and 4 new items give 7 % 5 = 2.
                int adIdx = paginator.step;
                paginator.step = (paginator.step + contentCount) % paginator.modulus == 0 ?
                        paginator.modulus : (paginator.step + contentCount) % paginator.modulus;
                adBatches = paginator.select(adIdx - paginator.startIndex, 1 - paginator.startIndex,
                        contentCount - paginator.startIndex, itemPos);
                adapter.changed = changed | adapter.changed;
            }
            insertAds(adBatches);
        }
    }

    /** Maps a position in the source list to a position in the list with ads interleaved. */
    private static int adjustIndex(int position, List<ListItem> items) {
        // Each ad found inside the first position + adCount entries pushes the window one entry
        // further. With items [c, ad, c, c] and position 2, index 1 is an ad, so the scan reaches
        // index 2 and the result is 3.
        int adCount = 0;
        for (int i = 0, s = items.size(); i < s && i < position + adCount; i++) {
            if (items.get(i) instanceof AbstractAdLoader) {
                adCount++;
            }
        }
        return position + adCount;
    }

    /**
     * Counts content and ad items alike; only Marker entries are left out.
     */
    private static int countNonMarkers(List<ListItem> items) {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof Marker)) {
                count++;
            }
        }
        return count;
    }

    private void insertAds(List<Pair<Integer, List<PlacedAd>>> adBatches) {
        for (Pair<Integer, List<PlacedAd>> batch : adBatches) {
            // A batch whose ads the manager cannot provide yields null and is skipped, so fewer
            // ads than batches may be inserted. Each position is used as given, with no shift for
            // earlier inserts.
            AbstractAdLoader ad = adapter.adManager.obtainAd(batch.second, null);
            if (ad != null) {
                int position = batch.first;
                adapter.items.add(position, ad);
                adapter.adCount++;
                adapter.notifier.notifyInserted(position, Collections.singletonList(ad));
            }
        }
    }

    @Override
    public void onItemsRemoved(int position, int count) {
        // Equal sizes mean the removed range covers every non-ad item left, so the layout
        // restarts: the selector is reset, the flags are cleared and removal starts at index 0.
        if (adapter.items.size() == adapter.adCount + count) {
            if (paginator != null) {
                paginator.reset();
            }
            pagerChanged = false;
            adapter.changed = false;
            position = 0;
        } else {
            adapter.changed = true;
            position = adjustIndex(position, adapter.items);
        }

        List<AbstractAdLoader> removedAds = new ArrayList<>();
        // The bound grows by one with each ad met, so count non-ad items are removed together with
        // any ads among them. Removing at the same index works because later items shift down.
        for (int i = 0; i < count + removedAds.size(); i++) {
            ListItem item = adapter.items.get(position);
            adapter.items.remove(position);
            if (item instanceof AbstractAdLoader) {
                removedAds.add((AbstractAdLoader) item);
            }
        }

        // With two or fewer items left, collectAds removes them as well if they are all ads, so at
        // most two leftover ads are not kept on their own.
        if (adapter.items.size() <= 2) {
            removedAds.addAll(collectAds());
        }

        adapter.adCount -= removedAds.size();
        adapter.adManager.removeAds(removedAds);
        adapter.notifier.notifyRemoved(position, count + removedAds.size());
    }

    private List<AbstractAdLoader> collectAds() {
        // Returns an empty list and removes nothing if any remaining item is not an ad; otherwise
        // it removes all of them and returns them.
        for (ListItem item : adapter.items) {
            if (!(item instanceof AbstractAdLoader)) {
                return Collections.emptyList();
            }
        }
        List<AbstractAdLoader> removedAds = new ArrayList<>(adapter.items.size());
        while (!adapter.items.isEmpty()) {
            removedAds.add((AbstractAdLoader) adapter.items.remove(0));
        }
        return removedAds;
    }

    @Override
    public void onItemsChanged(int position, List<ListItem> newItems) {
        int indexIntoList;
        // When adapter.changed is set, there is no selector, or pagerChanged is set, the position
        // is found by scanning: skip the ads counted before the position, then move past any ads
        // to the first non-ad.
        if (adapter.changed || paginator == null || pagerChanged) {
            int adCount = 0;
            for (int i = 0; i < position + adCount; i++) {
                if (adapter.items.get(i) instanceof AbstractAdLoader) {
                    adCount++;
                }
            }
            for (indexIntoList = position + adCount; indexIntoList < adapter.items.size(); indexIntoList++) {
                if (!(adapter.items.get(indexIntoList) instanceof AbstractAdLoader)) {
                    break;
                }
            }
        } else {
            // Otherwise the list position is computed from the selector's slot layout: the content
            // index plus the ad slots that fall before it in the first partial page, the whole
            // pages and the remaining offset, with Marker items added back at the end.
            int markerCount = 0;
            for (int i = 0; i < position; i++) {
                if (adapter.items.get(i) instanceof Marker) {
                    markerCount++;
                }
            }
            int contentIdx = position - markerCount;
            int fullPage;
            if (contentIdx <= paginator.current && paginator.current != 0) {
                fullPage = contentIdx + 1;
            } else {
                fullPage = paginator.current;
            }
            int offsetInPage = contentIdx - fullPage + 1;
            if (paginator.baseIndex == 0
                    && paginator.slots.containsKey(paginator.modulus - paginator.current)) {
                contentIdx++;
            }
            for (int i = 1; i < fullPage; ++i) {
                int page = paginator.modulus - paginator.current + i;
                if (paginator.slots.containsKey(page)) {
                    contentIdx++;
                }
            }
            // Each full page of modulus content items adds slots.size() ads, less one when the
            // offset ends exactly on a page boundary and a full-page slot exists.
            contentIdx += (offsetInPage / paginator.modulus)
                    * paginator.slots.size()
                    - ((offsetInPage / paginator.modulus > 0
                    && paginator.slots.containsKey(paginator.modulus)
                    && offsetInPage % paginator.modulus == 0) ? 1 : 0);
            offsetInPage %= paginator.modulus;
            for (int i = 0; i < offsetInPage; i++) {
                if (paginator.slots.containsKey(i)) {
                    contentIdx++;
                }
            }
            indexIntoList = contentIdx + markerCount;
        }
        int y = indexIntoList;
        // y advances over every entry while i advances only on non-ads, so newItems overwrite
        // content in order and skip ads; the notified range from indexIntoList to y includes those
        // ads.
        for (int i = 0;
                i < newItems.size();
                ++y) {
            if (!(adapter.items.get(y) instanceof AbstractAdLoader)) {
                adapter.items.set(y, newItems.get(i));
                i++;
            }
        }
        adapter.notifier.notifyChanged(indexIntoList, adapter.items.subList(indexIntoList, y));
    }
}
