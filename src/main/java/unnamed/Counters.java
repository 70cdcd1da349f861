/*
 * Record with three numeric slots that folds another record of the same kind into its own, slot by
 * slot.
 */
package unnamed;

public final class Counters extends RecordBase {
    private static int typeId = -1115073891;
    public Counters() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
    }

    /**
     * Passes the index straight to incrementCounter; this method stores no slot value itself.
     */
    public final void clearField(int i) {
        incrementCounter(i);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type. Each slot is merged with the
        // incoming value first and the current one second. Only a non-null result is stored, so a
        // null result leaves that slot as it was. Returns this for chaining.
        Counters counters = (Counters) mergingRecord;
        Long mergeLong = mergeLong((Long) counters.getField(0), (Long) getField(0));
        if (mergeLong != null) {
            setField(0, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) counters.getField(1), (Long) getField(1));
        if (mergeLong != null) {
            setField(1, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) counters.getField(2), (Long) getField(2));
        if (mergeLong != null) {
            setField(2, 1, mergeLong);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
