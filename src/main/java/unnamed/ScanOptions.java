/*
 * Record with four slots: a Config in slot 0, booleans in slots 1 and 2 and a long limit in slot
 * 3. Setters write single slots, and mergeFrom folds another record of the same kind in, keeping
 * the current value wherever the merge yields null.
 */
package unnamed;

public final class ScanOptions extends RecordBase {
    private static int typeId = -780506157;
    public ScanOptions() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
    }

    public final void setWindow(Config config) {
        // Second argument is 0 for a null config and 1 otherwise.
        setField(0, (config == null ? 0 : 1), config);
    }

    /**
     * The index is not checked. mergeFrom reads slots 1 and 2 as Boolean, so those are the indices
     * that match.
     */
    public final void setBoolAt(int i, boolean z) {
        setField(i, 1, Boolean.valueOf(z));
    }

    public final void setLimit(long limit) {
        // Boxed from a primitive, so the value is never null and the second argument is always 1.
        setField(3, 1, Long.valueOf(limit));
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type. Incoming values go first, current
        // ones second.
        ScanOptions scanOptions = (ScanOptions) mergingRecord;
        Config config = (Config) mergeObject(scanOptions.getField(0), (Config) getField(0));
        if (config != null) {
            setField(0, (config == null ? 0 : 1), config);
        }
        Boolean bool = (Boolean) mergeObject(scanOptions.getField(1), (Boolean) getField(1));
        if (bool != null) {
            setField(1, 1, bool);
        }
        bool = (Boolean) mergeObject(scanOptions.getField(2), (Boolean) getField(2));
        if (bool != null) {
            setField(2, 1, bool);
        }
        Long mergeLong = mergeLong((Long) scanOptions.getField(3), (Long) getField(3));
        if (mergeLong != null) {
            setField(3, 1, mergeLong);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
