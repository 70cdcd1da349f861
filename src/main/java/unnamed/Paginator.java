package unnamed;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad slots of a list cut into pages of pageSize items: slots maps a page position k
 * (1..pageSize) to the ad after the page's k-th item; on the first page (pageIndex 0) the slot at
 * pageSize also opens the list. position is the number of items on the last page laid out.
 */
final class Paginator<T> {
    final int pageSize;
    final Map<Integer, T> slots;
    /** 0 when the list may open with an ad, else 1 (the top slot belongs to a page before it). */
    final int pageIndex;
    /** Items of a shorter first page (0: the first page is full). */
    final int firstPageCount = 0;
    /** Page positions taken before the first item. */
    final int offset = 0;
    int position;

    Paginator(int pageSize, Map<Integer, T> slots, boolean allowAtStart) {
        this.pageSize = pageSize;
        this.slots = slots;
        this.pageIndex = allowAtStart ? 0 : 1;
    }

    static <T> Pair<Integer, T> entry(int index, T value) {
        return Pair.create(index, value);
    }

    final void reset() {
        position = 0;
    }

    /**
     * The ads for items first..last, item j standing at page position start + j (wrapping) and list
     * index listPos + j - 1 before the ads placed here: each slot's ad goes right after its item.
     */
    final List<Pair<Integer, T>> layout(int start, int first, int last, int listPos) {
        List<Pair<Integer, T>> result = new ArrayList<>();
        for (int j = first; j <= last; j++) {
            T slot = slots.get((start + j - 1) % pageSize + 1);
            if (slot != null) {
                result.add(entry(listPos + j + result.size(), slot));
            }
        }
        return result;
    }
}
