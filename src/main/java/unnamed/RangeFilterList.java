/*
 * Record holding one list of RangeFilter records in slot 0. The list is read through an
 * unmodifiable view, written through setRanges or a tracked mutable view, and merged list-wise
 * from another record of the same kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RangeFilterList extends RecordBase {
    private static int typeId = 1214972125;
    public RangeFilterList() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
    }

    public final void setRanges(List<RangeFilter> ranges) {
        // The list goes to setField as given, with 1 as the second argument.
        setField(0, 1, ranges);
    }

    public final List<RangeFilter> getRanges() {
        List list = (List) getField(0);
        // The view wraps the stored list without copying, so later changes through
        // getMutableRanges show through. Returns null when slot 0 is unset.
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    // Replaces a missing or empty list with a fresh one before handing out a tracked view.
    public final List<RangeFilter> getMutableRanges() {
        List list = (List) getField(0);
        // An empty list is replaced too, so an earlier view of that empty list may stop matching
        // slot 0 after this call.
        if (list == null || list.isEmpty()) {
            List newList = new ArrayList();
            setField(0, 1, newList);
            return trackedList(0, newList);
        }
        return trackedList(0, list);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Incoming list first, current list second. A null result leaves slot 0 unchanged.
        List list = mergeList((List) ((RangeFilterList) mergingRecord).getField(0), (List) getField(0));
        if (list != null) {
            setField(0, (list == null ? 0 : 1), list);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
