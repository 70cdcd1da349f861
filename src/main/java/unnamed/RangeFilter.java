/*
 * Record with five slots: a Span in slot 0, a Bound2 in slot 1, longs in slots 2 and 4 and a
 * boolean in slot 3. Setters write single slots, and mergeFrom folds another filter in slot by
 * slot, keeping the current value wherever the merge yields null.
 */
package unnamed;

public final class RangeFilter extends RecordBase {
    private static int typeId = -709967074;
    public RangeFilter() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
    }

    public final void setStart(Span start) {
        // Second argument is 0 when start is null and 1 otherwise; setEnd follows the same pattern
        // for slot 1.
        setField(0, (start == null ? 0 : 1), start);
    }

    public final void setEnd(Bound2 end) {
        setField(1, (end == null ? 0 : 1), end);
    }

    public final void setInclusive(boolean z) {
        // A primitive boolean is never null, so the second argument is always 1.
        setField(3, 1, Boolean.valueOf(z));
    }

    /**
     * The index is not checked. mergeFrom reads slots 2 and 4 as Long, so those are the indices
     * that match its casts.
     */
    public final void setLongAt(int i, long j) {
        setField(i, 1, Long.valueOf(j));
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type. Each slot passes the incoming value
        // first and the current one second.
        RangeFilter rangeFilter = (RangeFilter) mergingRecord;
        Span span = (Span) mergeObject(rangeFilter.getField(0), (Span) getField(0));
        if (span != null) {
            setField(0, (span == null ? 0 : 1), span);
        }
        Bound2 bound2 = (Bound2) mergeObject(rangeFilter.getField(1), (Bound2) getField(1));
        if (bound2 != null) {
            setField(1, (bound2 != null ? 1 : 0), bound2);
        }
        Long mergeLong = mergeLong((Long) rangeFilter.getField(2), (Long) getField(2));
        if (mergeLong != null) {
            setField(2, 1, mergeLong);
        }
        Boolean bool = (Boolean) mergeObject(rangeFilter.getField(3), (Boolean) getField(3));
        if (bool != null) {
            setField(3, 1, bool);
        }
        Long mergeLong2 = mergeLong((Long) rangeFilter.getField(4), (Long) getField(4));
        if (mergeLong2 != null) {
            setField(4, 1, mergeLong2);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
