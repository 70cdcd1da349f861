/*
 * Record with seven slots: strings in 0, 1 and 4, a boolean in 2, longs in 3 and 6, and a list of
 * integer codes in 5. Setters write single slots by index, getCodes hands out a read-only view,
 * and mergeFrom folds another query in slot by slot. For each slot the incoming value goes first
 * and the current one second, and a null result leaves the slot as it was.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SearchQuery extends RecordBase {
    private static int typeId = -1573563856;
    public SearchQuery() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
        setFieldWithDefault(5, 0, false, null);
        setFieldWithDefault(6, 0, false, null);
    }

    public final void setCodes(List<Integer> codes) {
        // The list goes to setField as given, with 1 as the second argument.
        setField(5, 1, codes);
    }

    public final List<Integer> getCodes() {
        // The view wraps the stored list without copying and is null when slot 5 is unset.
        List list = (List) getField(5);
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    public final void setActive(boolean active) {
        // Slot 2 takes a boxed primitive, so the second argument is always 1.
        setField(2, 1, Boolean.valueOf(active));
    }

    public final void setStringAt(int index, String value) {
        // For slots 0, 1 and 4 the second argument is 0 for a null value and 1 otherwise; any
        // other index takes the default branch, which always passes 1. For example, setStringAt(1,
        // null) passes 0 while setStringAt(3, null) passes 1. mergeFrom reads only 0, 1 and 4 as
        // String.
        switch (index) {
            case 0:
                setField(index, (value != null ? 1 : 0), value);
                return;
            case 1:
                setField(index, (value != null ? 1 : 0), value);
                return;
            case 4:
                setField(index, (value != null ? 1 : 0), value);
                return;
            default:
                setField(index, 1, value);
                return;
        }
    }

    /**
     * The index is not checked. mergeFrom reads slots 3 and 6 as Long, so those are the indices
     * that match.
     */
    public final void setLongAt(int index, long value) {
        setField(index, 1, Long.valueOf(value));
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type.
        SearchQuery searchQuery = (SearchQuery) mergingRecord;
        String mergeStringValue = (String) mergeObject(searchQuery.getField(0), (String) getField(0));
        if (mergeStringValue != null) {
            setField(0, (mergeStringValue == null ? 0 : 1), mergeStringValue);
        }
        mergeStringValue = (String) mergeObject(searchQuery.getField(1), (String) getField(1));
        if (mergeStringValue != null) {
            setField(1, (mergeStringValue == null ? 0 : 1), mergeStringValue);
        }
        Boolean bool = (Boolean) mergeObject(searchQuery.getField(2), (Boolean) getField(2));
        if (bool != null) {
            setField(2, 1, bool);
        }
        Long mergeLong = mergeLong((Long) searchQuery.getField(3), (Long) getField(3));
        if (mergeLong != null) {
            setField(3, 1, mergeLong);
        }
        mergeStringValue = (String) mergeObject(searchQuery.getField(4), (String) getField(4));
        if (mergeStringValue != null) {
            setField(4, (mergeStringValue == null ? 0 : 1), mergeStringValue);
        }
        // The codes list merges like the other slots: a null result keeps the current list in slot
        // 5.
        List mergeList = mergeList((List) searchQuery.getField(5), (List) getField(5));
        if (mergeList != null) {
            setField(5, (mergeList != null ? 1 : 0), mergeList);
        }
        mergeLong = mergeLong((Long) searchQuery.getField(6), (Long) getField(6));
        if (mergeLong != null) {
            setField(6, 1, mergeLong);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
