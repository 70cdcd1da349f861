/*
 * Links nested records: a CodeRecord in slot 0, a ClearRecord in slot 1 and a StepRecord in slot
 * 2, which is created on demand through a RecordFactory. mergeFrom merges each nested record with
 * mergeRecord.
 */
package unnamed;

public final class RouteRecord extends RecordBase {

    private static int typeHash = 174195240;

    public final CodeRecord getOrigin() { return (CodeRecord) getField(0); }
    /**
     * Passing null clears the slot with flag 0; any other value is stored with flag 1.
     */
    public final void setOrigin(CodeRecord value) { setField(0, value == null ? 0 : 1, value); }

    public final ClearRecord getDestination() { return (ClearRecord) getField(1); }
    public final void setDestination(ClearRecord value) { setField(1, value == null ? 0 : 1, value); }

    public final StepRecord getOrCreateDetails(RecordFactory builder) {
        StepRecord value = (StepRecord) getField(2);
        if (value == null) {
            // The slot is read back after storing so the caller gets the stored instance, and
            // later calls return it without using builder.
            setField(2, 1, builder.newStepRecord());
            value = (StepRecord) getField(2);
        }
        return value;
    }

    public RouteRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        RouteRecord that = (RouteRecord) other;
        CodeRecord c0 = (CodeRecord) mergeRecord((RecordBase) that.getField(0), (RecordBase) getField(0));
        if (c0 != null) setField(0, 1, c0);
        ClearRecord c1 = (ClearRecord) mergeRecord((RecordBase) that.getField(1), (RecordBase) getField(1));
        if (c1 != null) setField(1, 1, c1);
        StepRecord s2 = (StepRecord) mergeRecord((RecordBase) that.getField(2), (RecordBase) getField(2));
        if (s2 != null) setField(2, 1, s2);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
